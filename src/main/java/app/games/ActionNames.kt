package app.games

import android.content.Context

/** Broadcast action names scoped to this app's package, so another app's broadcast can't match. */
object ActionNames {

    /** Sent to make HomeAppSetter rebuild the toolbar notification. */
    @JvmStatic
    fun getToolbarRefreshAction(context: Context): String = context.packageName + ".TOOLBAR_REFRESH"
}
