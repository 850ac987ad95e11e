/*
 * Shows a progress dialog that can't be cancelled, with a message and a light or dark style passed
 * through the fragment arguments, and forwards cancel events to an optional listener. The fragment
 * is retained across configuration changes, and onDestroyView stops the retained dialog from being
 * dismissed when its view is torn down. The listener is kept in a field rather than in the
 * arguments, so only newInstance or setCancelListener supply it.
 */
package com.belmerix.launcher3.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.belmerix.launcher3.R;

public class ProgressDialogFragment extends DialogFragment {

    public static final String TAG = ProgressDialogFragment.class.getSimpleName();

    private DialogInterface.OnCancelListener cancelListener;

    public static ProgressDialogFragment newInstance(String message, boolean darkTheme, DialogInterface.OnCancelListener cancelListener) {
        ProgressDialogFragment progressDialogFragment = new ProgressDialogFragment();
        Bundle arguments = new Bundle();
        arguments.putString("message", message);
        arguments.putBoolean("dark_theme", darkTheme);
        progressDialogFragment.setArguments(arguments);
        progressDialogFragment.setCancelListener(cancelListener);
        return progressDialogFragment;
    }

    @Override
    public void onCancel(@NonNull final DialogInterface dialog) {
        super.onCancel(dialog);
        // The listener runs after the base class has handled the cancel, and only if one was set.
        if (cancelListener != null)
            cancelListener.onCancel(dialog);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps the cancelListener field across configuration changes,
        // since the listener isn't stored in the arguments.
        setRetainInstance(true);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The default message is used when arguments are missing or lack the message key; the
        // theme falls back to light in the same way.
        String message = getString(R.string.default_progress_message);
        boolean darkTheme = false;
        if (getArguments() != null && getArguments().containsKey("message"))
            message = getArguments().getString("message");
        if (getArguments() != null && getArguments().containsKey("dark_theme"))
            darkTheme = getArguments().getBoolean("dark_theme", false);
        View view = View.inflate(requireActivity(), R.layout.dialog_progress, null);
        ((TextView) view.findViewById(R.id.progress_message)).setText(message);
        // The dark_theme flag chooses between the two progress dialog styles.
        Dialog dialog = new AlertDialog.Builder(requireActivity(), darkTheme ? R.style.progress_dialog_dark : R.style.progress_dialog_light)
                .setView(view)
                .create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        return dialog;
    }

    @Override
    public void onDestroyView() {
        Dialog dialog = getDialog();
        // Keeps a retained dialog from dismissing itself when its view is destroyed
        if (dialog != null && getRetainInstance())
            dialog.setDismissMessage(null);
        super.onDestroyView();
    }

    /**
     * Shortcuts for newInstance with no cancel listener; this one always uses the light style.
     */
    public static ProgressDialogFragment createWithMessage(@NonNull final String message) {
        return newInstance(message, false, null);
    }

    public static ProgressDialogFragment createWithMessageAndTheme(@NonNull final String message, boolean darkTheme) {
        return newInstance(message, darkTheme, null);
    }

    public void setCancelListener(DialogInterface.OnCancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }
}
