/*
 * Callback for yes/no prompts, where both answers receive the caller's int type.
 */
package com.fenbedor.handterminal.Helper;

import android.content.DialogInterface;

public interface IAlertDialogYesNo {
    void yes(int type);
    void no(DialogInterface dialog, int type);
}
