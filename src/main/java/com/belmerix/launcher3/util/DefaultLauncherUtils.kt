package com.belmerix.launcher3.util

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.provider.Settings
import android.content.Context
import android.content.pm.PackageManager
import com.belmerix.launcher3.custom.CustomContentProxyActivity

/** The default-home state of the device and the stand-alone app's entry component. */
object DefaultLauncherUtils {

    /** True while the user has not picked a default home app (the system asks each time). */
    @JvmStatic
    fun hasNoDefaultLauncher(context: Context): Boolean =
        DefaultLauncherHelper.getDefaultLauncherPackage(context).let { it == null || it == "android" }

    /** "Use as launcher": the home screen opens and asks to be made the default home app. */
    @JvmStatic
    fun applyDefaultLauncherHome(activity: Activity) {
        // setPackage keeps this HOME intent from offering other home apps; the extras ask the home
        // screen to prompt, tagged as coming from settings.
        activity.startActivity(
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME).setPackage(activity.packageName)
                .putExtra("prompt_default", true).putExtra("prompt_from", "settings")
        )
        activity.finish()
    }

    /**
     * "Use as an app": the stand-alone launcher entry comes back and the system's home settings
     * open, to pick another home app.
     */
    @JvmStatic
    fun applyDefaultLauncherWelcome(activity: Activity) {
        // Enabled first, so the stand-alone entry is back in the app list before the user leaves
        // for home settings.
        setLauncherComponentsEnabled(activity, true)
        // A missing home settings screen is ignored, and the entry stays enabled.
        runCatching { activity.startActivity(Intent(Settings.ACTION_HOME_SETTINGS)) }
    }

    /** Turns the stand-alone app's launcher entry ([CustomContentProxyActivity]) on or off. */
    @JvmStatic
    fun setLauncherComponentsEnabled(context: Context, enabled: Boolean) {
        // DONT_KILL_APP keeps this running process alive through the component change.
        context.packageManager.setComponentEnabledSetting(
            ComponentName(context, CustomContentProxyActivity::class.java),
            if (enabled) PackageManager.COMPONENT_ENABLED_STATE_ENABLED else PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
            PackageManager.DONT_KILL_APP
        )
    }
}
