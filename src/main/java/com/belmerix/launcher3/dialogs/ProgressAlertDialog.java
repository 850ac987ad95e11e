/*
 * Creates a progress dialog fragment that can't be cancelled, with an optional message carried in
 * the fragment arguments under the key "message" so it survives recreation.
 */
package com.belmerix.launcher3.dialogs;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import app.games.SplashScreenParamsBuilder;

public class ProgressAlertDialog extends DialogFragment {

    public static ProgressAlertDialog newInstanceWithMessage(final String message) {
        ProgressAlertDialog instance = new ProgressAlertDialog();
        Bundle arguments = new SplashScreenParamsBuilder()
                .putString("message", message)
                .build();
        instance.setArguments(arguments);

        return instance;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {

        ProgressDialog progressDialog = new ProgressDialog(requireActivity());
        // Without arguments or a message key, the dialog shows no message.
        if (getArguments() != null && getArguments().containsKey("message"))
            progressDialog.setMessage(getArguments().getString("message"));
        // Back presses and outside touches can't close it, so the caller must dismiss the
        // fragment.
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        return progressDialog;
    }
}
