package com.belmerix.launcher3.util

import android.app.Activity
import android.app.role.RoleManager
import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Build
import android.provider.Settings
import app.games.Analytics

/**
 * Asks the user to make this app the default home app: the system's home-role request from
 * Android 10 on, else the system's home settings (or, where those are missing, the home chooser).
 */
object DefaultLauncherProxy {

    /**
     * Request code of the home-role request, as seen in the caller's onActivityResult.
     */
    const val REQUEST_HOME_ROLE = 4100

    @JvmStatic
    fun start(activity: Activity, from: String) = promptSetAsDefault(activity, from)

    /** [from] names the screen that asked, for the analytics event. */
    @JvmStatic
    fun promptSetAsDefault(activity: Activity, from: String) {
        Analytics.logEvent(activity, "set_default_prompted", mapOf("from" to from))
        // RoleManager exists from Android 10 (Q); older devices go to the home settings.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val roles = activity.getSystemService(RoleManager::class.java)
            // A device without the home role falls through to the settings path.
            if (roles != null && roles.isRoleAvailable(RoleManager.ROLE_HOME)) {
                activity.startActivityForResult(roles.createRequestRoleIntent(RoleManager.ROLE_HOME), REQUEST_HOME_ROLE)
                return
            }
        }
        try {
            activity.startActivity(Intent(Settings.ACTION_HOME_SETTINGS))
        } catch (e: ActivityNotFoundException) {
            // Where there is no home settings screen, the chooser of all home apps opens.
            activity.startActivity(
                Intent.createChooser(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), null)
            )
        }
    }
}
