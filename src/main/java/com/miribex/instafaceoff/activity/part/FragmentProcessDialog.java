/*
 * Shows a progress dialog whose message comes from the "text" argument of the fragment; both show
 * overrides only pass through to DialogFragment.
 */
package com.miribex.instafaceoff.activity.part;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

public class FragmentProcessDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // The arguments must be set, with a "text" string, before the dialog is created; that
        // string becomes the message.
        Bundle bundle = this.getArguments();
        String msg = bundle.getString("text");

        ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setMessage(msg);

        return dialog;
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
