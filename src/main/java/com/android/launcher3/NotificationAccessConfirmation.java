/*
 * Shows a dialog explaining that notification access is missing; its positive button sends the
 * user to the system notification listener settings.
 */
package com.android.launcher3;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.android.launcher3.notification.NotificationListener;
import com.home.bible.verse.prayer.R;

/**
 * Confirmation dialog for starting notification access Activity.
 */
public class NotificationAccessConfirmation extends DialogFragment implements
        DialogInterface.OnClickListener {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String msg = requireActivity().getString(
                R.string.msg_missing_notification_access,
                requireActivity().getString(R.string.derived_app_name));
        // The cancel button has no listener, so it only dismisses the dialog; only the positive
        // button calls back into onClick.
        return new AlertDialog.Builder(requireActivity())
                .setTitle(R.string.title_missing_notification_access)
                .setMessage(msg)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(R.string.title_change_settings, this).create();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is not checked, since only the positive button is wired to this listener; the
        // flattened component name goes in the fragment-args extra, and FLAG_ACTIVITY_NEW_TASK
        // starts the settings screen in its own task.
        ComponentName cn = new ComponentName(requireActivity(), NotificationListener.class);
        startActivity(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS")
                .putExtra(":settings:fragment_args_key", cn.flattenToString())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
