/*
 * Builds but does not show the dialog; the caller calls show and dismisses it. cancelable decides
 * whether the back key cancels it, which then calls cancelListener.
 */
package org.cyvirix.lib.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

public class ProgressDialogFactory {
    /** An indeterminate progress dialog showing message. */
    public static Dialog create(Context context, String message, boolean cancelable,
                                DialogInterface.OnCancelListener cancelListener) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        dialog.setIndeterminate(true);
        dialog.setCancelable(cancelable);
        dialog.setOnCancelListener(cancelListener);
        return dialog;
    }
}
