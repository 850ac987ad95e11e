package com.belmerix.launcher3.util

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager

/**
 * Whether this app is the device's default home app. Java callers reach the checks through the
 * companion, also as `DefaultLauncherHelper.factory`.
 */
class DefaultLauncherHelper {

    companion object {
        @JvmField
        val factory: Companion = this

        /** The package that answers the HOME intent by default, or null while the user has not chosen. */
        fun getDefaultLauncherPackage(context: Context): String? =
            context.packageManager.resolveActivity(
                Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME),
                PackageManager.MATCH_DEFAULT_ONLY
            )?.activityInfo?.packageName

        fun isDefaultLauncher(context: Context): Boolean =
            getDefaultLauncherPackage(context) == context.packageName
    }
}
