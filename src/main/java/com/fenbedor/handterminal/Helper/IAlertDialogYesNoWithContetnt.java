/*
 * Callback for AlertDialogYesNoWithContent: YesWithContent gets the trimmed field texts and
 * NoWithContent gets the cancelled dialog.
 */
package com.fenbedor.handterminal.Helper;

import android.content.DialogInterface;

import java.util.List;

public interface IAlertDialogYesNoWithContetnt {
    void YesWithContent(List<String> dataList);
    void NoWithContent(DialogInterface dialog);
}
