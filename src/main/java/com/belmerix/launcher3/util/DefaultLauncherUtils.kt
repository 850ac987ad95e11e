package com.belmerix.launcher3.util

import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import com.belmerix.launcher3.custom.CustomContentProxyActivity

/** The default-home state of the device and the stand-alone app's entry component. */
object DefaultLauncherUtils {

    /** True while the user has not picked a default home app (the system asks each time). */
    @JvmStatic
    fun hasNoDefaultLauncher(context: Context): Boolean =
        DefaultLauncherHelper.getDefaultLauncherPackage(context).let { it == null || it == "android" }

    /** Turns the stand-alone app's launcher entry ([CustomContentProxyActivity]) on or off. */
    @JvmStatic
    fun setLauncherComponentsEnabled(context: Context, enabled: Boolean) {
        context.packageManager.setComponentEnabledSetting(
            ComponentName(context, CustomContentProxyActivity::class.java),
            if (enabled) PackageManager.COMPONENT_ENABLED_STATE_ENABLED else PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
            PackageManager.DONT_KILL_APP
        )
    }
}
