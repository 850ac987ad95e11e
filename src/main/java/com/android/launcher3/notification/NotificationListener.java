package com.android.launcher3.notification;

import android.service.notification.NotificationListenerService;

/**
 * The launcher's notification listener service; while the system has it connected, it is
 * reachable through {@link #getInstanceIfConnected()}.
 */
public class NotificationListener extends NotificationListenerService {
    /**
     * Non-null only between connect and disconnect; callers must handle null.
     */
    private static NotificationListener sConnectedInstance;

    public static NotificationListener getInstanceIfConnected() {
        return sConnectedInstance;
    }

    @Override
    public void onListenerConnected() {
        super.onListenerConnected();
        // Published only after super has finished connecting.
        sConnectedInstance = this;
    }

    @Override
    public void onListenerDisconnected() {
        super.onListenerDisconnected();
        // Cleared so callers are never handed a disconnected service.
        sConnectedInstance = null;
    }
}
