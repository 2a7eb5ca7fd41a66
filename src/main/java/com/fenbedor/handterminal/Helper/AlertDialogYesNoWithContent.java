/*
 * Builds and shows a dialog with one text field per hint string and reports the outcome to a
 * callback. OK hands back the trimmed field texts in hint order, and Cancel hands back the dialog
 * itself.
 */
package com.fenbedor.handterminal.Helper;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.fenbedor.handterminal.R;

import java.util.ArrayList;
import java.util.List;

public class AlertDialogYesNoWithContent {

    Context context;
    IAlertDialogYesNoWithContetnt client;

    public AlertDialogYesNoWithContent(Context c, final IAlertDialogYesNoWithContetnt client){
        this.client = client;
        this.context = c;
    }

    /**
     * Each vararg becomes the hint of one EditText. With no varargs the dialog shows an empty
     * layout and OK returns an empty list.
     */
    public void show(String title, String message, String... inputItems) {
        AlertDialog.Builder alert = new AlertDialog.Builder(context);

        alert.setTitle(title);
        alert.setMessage(message);

        final List<EditText> editTexts=new ArrayList<>();

        // One params object is shared by the container and every field, so all of them fill the
        // width with the same small margins.
        LinearLayout.LayoutParams lp= new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(10,1,10,1);

        LinearLayout ll=new LinearLayout(context);
        ll.setLayoutParams(lp);
        ll.setOrientation(LinearLayout.VERTICAL);

        for (String item : inputItems){
            EditText editText = new EditText(context);
            editText.setHint(item);
            editText.setLayoutParams(lp);

            ll.addView(editText);
            editTexts.add(editText);

        }

        alert.setView(ll);

        alert.setNegativeButton(context.getString(R.string.cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                client.NoWithContent(dialog);
            }
        });

        alert.setPositiveButton(context.getString(R.string.ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // Texts are read only when OK is pressed, so the list reflects what was typed at
                // that moment, in the same order as inputItems.
                List<String> result = new ArrayList<>();

                for (EditText editText : editTexts){
                    result.add(editText.getText().toString().trim());
                }

                client.YesWithContent(result);
            }
        });

        alert.show();
    }
}
