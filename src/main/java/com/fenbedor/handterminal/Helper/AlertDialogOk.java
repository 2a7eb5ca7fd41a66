/*
 * Shows a title and message in a dialog whose only button, the localized OK string, has no
 * listener, so tapping it just closes the dialog.
 */
package com.fenbedor.handterminal.Helper;

import android.app.AlertDialog;
import android.content.Context;

import com.fenbedor.handterminal.R;

/**
 * Message dialog with a single OK button.
 */
public class AlertDialogOk {

    Context context;

    public AlertDialogOk(Context c) {
        this.context = c;
    }

    public void show(String title, String message) {
        AlertDialog.Builder alert = new AlertDialog.Builder(context);
        alert.setTitle(title);
        alert.setMessage(message);
        alert.setPositiveButton(context.getString(R.string.ok), null);
        alert.show();
    }
}
