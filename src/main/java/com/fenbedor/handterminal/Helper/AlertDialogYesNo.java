/*
 * Asks a yes/no question and reports the answer to the client, passing back the type number fixed
 * at construction so one client can tell several dialogs apart.
 */
package com.fenbedor.handterminal.Helper;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.fenbedor.handterminal.R;

/**
 * Yes/no dialog; the type given here comes back to the client with either answer.
 */
public class AlertDialogYesNo {

    Context context;
    IAlertDialogYesNo client;
    /**
     * Fixed for this dialog's lifetime, so every show reports the same value whichever button is
     * pressed.
     */
    int type;

    public AlertDialogYesNo(Context c, final IAlertDialogYesNo client, int type) {
        this.client = client;
        this.context = c;
        this.type = type;
    }

    public void show(String title, String message) {
        AlertDialog.Builder alert = new AlertDialog.Builder(context);
        alert.setTitle(title);
        alert.setMessage(message);

        // No hands the client the dialog as well as the type, while yes hands over only the type.
        alert.setNegativeButton(context.getString(R.string.no), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                client.no(dialog, type);
            }
        });

        alert.setPositiveButton(context.getString(R.string.yes), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                client.yes(type);
            }
        });

        alert.show();
    }
}
