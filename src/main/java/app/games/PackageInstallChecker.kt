package app.games

import android.content.pm.PackageManager

/** Whether a package is installed on the device. */
object PackageInstallChecker {
    /**
     * getPackageInfo throws for an unknown package, and any failure counts as not installed.
     */
    @JvmStatic
    fun isInstalled(packageManager: PackageManager, packageName: String): Boolean =
        runCatching { packageManager.getPackageInfo(packageName, 0) }.isSuccess
}
