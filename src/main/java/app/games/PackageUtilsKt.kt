/*
 * Reports whether a package is installed by looking up its info. Any exception from the lookup
 * counts as not installed.
 */
package app.games

import android.content.pm.PackageManager

@Suppress("BooleanMethodIsAlwaysInverted")
internal fun PackageManager.isPackageInstalled(packageName: String): Boolean {
    return try {
        getPackageInfo(packageName, 0) != null
    } catch (e: Exception) {
        false
    }
}
