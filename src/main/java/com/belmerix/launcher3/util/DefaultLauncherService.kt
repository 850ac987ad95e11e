package com.belmerix.launcher3.util

import android.app.Service
import android.content.Intent
import android.os.IBinder
import android.provider.Settings

/**
 * Started when Home is pressed during the welcome flow while this app is not the default home
 * app: opens the system's home settings so the user can pick it, then stops.
 */
class DefaultLauncherService : Service() {

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (!DefaultLauncherHelper.isDefaultLauncher(this)) {
            runCatching {
                // A service has no task, so FLAG_ACTIVITY_NEW_TASK is needed; a failed start is
                // ignored.
                startActivity(Intent(Settings.ACTION_HOME_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            }
        }
        // stopSelf(startId) stops only if no later start has come in since.
        stopSelf(startId)
        return START_NOT_STICKY
    }
}
