package common

import android.app.Activity
import android.content.pm.ActivityInfo

/** Keeps a screen in the orientation it has now. */
object ScreenHelper {

    @JvmStatic
    fun lock(activity: Activity) {
        // LOCKED keeps the current rotation, however the device is turned.
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LOCKED
    }
}
