package app.games

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.core.content.pm.PackageInfoCompat
import com.belmerix.launcher3.settings.Settings
import com.home.bible.verse.prayer.R

/**
 * Facts about the installed app: build type, version, granted permissions and first run.
 * A debuggable build is what the callers mean by debug, test device, test mode and reporting
 * disabled.
 */
object AppUtils {

    /**
     * FLAG_DEBUGGABLE follows the manifest's android:debuggable, which debug builds set. Any build
     * marked debuggable therefore reads as debug here.
     */
    @JvmStatic
    fun isDebug(context: Context): Boolean =
        context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0

    /**
     * All six names answer this one flag, so a change to isDebug moves the test, reporting and
     * enabled checks together.
     */
    @JvmStatic fun isDebuggable(context: Context) = isDebug(context)
    @JvmStatic fun isDebugBuild(context: Context) = isDebug(context)
    @JvmStatic fun isTestDevice(context: Context) = isDebug(context)
    @JvmStatic fun isTestMode(context: Context) = isDebug(context)
    @JvmStatic fun isReportingDisabled(context: Context) = isDebug(context)
    @JvmStatic fun isEnabled(context: Context) = isDebug(context)

    /** True until the first-run welcome screen has been shown (HubLauncher stores that key). */
    @JvmStatic
    fun isFirstRun(context: Context): Boolean =
        !Settings.getInstance(context).getBoolean("launcher.first_run_activity_displayed", false)

    /** The Bible hub page left of the workspace is part of this launcher. */
    @JvmStatic
    fun isCustomContentEnabled(context: Context) = true

    /**
     * A runtime permission reads as GRANTED only after the user allowed it.
     */
    @JvmStatic
    fun hasPermission(context: Context, permission: String): Boolean =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

    /**
     * toInt() keeps the low 32 bits of the long version code, which is the versionCode. Any
     * versionCodeMajor is dropped.
     */
    @JvmStatic
    fun getVersionCode(context: Context): Int =
        PackageInfoCompat.getLongVersionCode(context.packageManager.getPackageInfo(context.packageName, 0)).toInt()

    /**
     * Null when the manifest declares no versionName.
     */
    @JvmStatic
    fun versionName(context: Context): String? =
        context.packageManager.getPackageInfo(context.packageName, 0).versionName

    /** The wallpaper API key, a setting of the build. */
    @JvmStatic
    fun apiKey(context: Context): String = context.getString(R.string.pexels_api_key)
}
