/*
 * On any broadcast it receives, resets the stored launcher restart counter to zero and installs a
 * new CrashHandler, bound to the broadcast's context, as the default uncaught exception handler.
 */
package com.belmerix.launcher3.exceptions

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.games.AppLogger
import app.games.CrashHandler
import com.belmerix.launcher3.settings.Settings

class SafeStartReceiver : BroadcastReceiver() {

    companion object

    @SuppressLint("ApplySharedPref")
    override fun onReceive(context: Context, intent: Intent) {
        AppLogger.instance.info("onReceive: exceptionTest resetting crash")
        Settings.getInstance(context).putInt("pref_launcher_restart_count", 0)
        Thread.setDefaultUncaughtExceptionHandler(CrashHandler(context))
    }
}
