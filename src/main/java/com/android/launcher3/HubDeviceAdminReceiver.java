/*
 * Handles device admin callbacks: supplies warning text when disabling is requested and shows a
 * toast once admin is enabled or disabled.
 */
package com.android.launcher3;

import android.app.admin.DeviceAdminReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.home.bible.verse.prayer.R;

public class HubDeviceAdminReceiver extends DeviceAdminReceiver {
    /**
     * The returned text is what the system shows the user before deactivation is confirmed.
     */
    @Override
    public CharSequence onDisableRequested(Context context, Intent intent) {
        return context.getString(R.string.dt2s_admin_warning);
    }

    @Override
    public void onDisabled(Context context, Intent intent) {
        showToast(context, "Device admin disabled");
    }

    @Override
    public void onEnabled(Context context, Intent intent) {
        showToast(context, "Device admin enabled");
    }

    void showToast(Context context, CharSequence msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
