/*
 * Dialog fragment that shows a progress message taken from the "text" argument. The style field
 * picks a platform ProgressDialog when 0, or a ProgressDialogFactory dialog otherwise. In both
 * cases touches outside the dialog do not dismiss it.
 */
package org.cyvirix.lib.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

public class ProcessDialogFragment extends DialogFragment {

    int style = 0;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Arguments holding a "text" key must be set before showing; if getArguments returns null,
        // the next line throws.
        final Bundle arguments = getArguments();
        String text = arguments.getString("text");

        Dialog progressDialog = null;
        if (style == 0) {
            progressDialog = new ProgressDialog(getActivity());
            ((ProgressDialog) progressDialog).setMessage(text);
        } else {
            // The false and null arguments are passed to the factory as they stand.
            progressDialog = ProgressDialogFactory.create(getContext(), text, false, null);
        }
        progressDialog.setCanceledOnTouchOutside(false);
        return progressDialog;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
    }

    @Override
    public int show(FragmentTransaction transaction, String tag) {
        return super.show(transaction, tag);
    }
}
