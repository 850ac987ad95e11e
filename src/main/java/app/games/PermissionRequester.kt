package app.games

import android.app.Activity
import android.content.Context
import androidx.core.app.ActivityCompat

/**
 * Runtime permission requests, and how many times the user has denied each permission (kept in
 * its own preferences file, one counter per permission name).
 */
object PermissionRequester {

    /**
     * Renaming this file loses every stored count.
     */
    private const val PREFS_NAME = "permission_denials"

    /** The answer comes back in the activity's onRequestPermissionsResult with [requestCode]. */
    @JvmStatic
    fun requestPermission(activity: Activity, permission: String, requestCode: Int) {
        // Asks for one permission per request.
        ActivityCompat.requestPermissions(activity, arrayOf(permission), requestCode)
    }

    /**
     * Returns 0 for a permission that was never counted.
     */
    @JvmStatic
    fun getDeniedCount(context: Context, permission: String): Int =
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getInt(permission, 0)

    @JvmStatic
    fun incrementDeniedCount(context: Context, permission: String) {
        // Reads, then writes: the first denial stores 1, the next one stores 2.
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
            .putInt(permission, getDeniedCount(context, permission) + 1)
            .apply()
    }
}
