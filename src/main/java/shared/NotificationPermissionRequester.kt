/*
 * Requests POST_NOTIFICATIONS through PermissionRequester only on API 33 or later, and only when
 * it is not already granted. On older versions, request does nothing.
 */
package shared

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import app.games.PermissionRequester
import javax.inject.Inject

/**
 * Asks for the notification permission (Android 13 and later) when it is not granted yet.
 */
class NotificationPermissionRequester @Inject constructor(private val activity: Activity) {

    fun request() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            ContextCompat.checkSelfPermission(activity, Manifest.permission.POST_NOTIFICATIONS)
            != PackageManager.PERMISSION_GRANTED
        ) {
            PermissionRequester.requestPermission(activity, Manifest.permission.POST_NOTIFICATIONS, REQUEST_CODE)
        }
    }

    companion object {
        /**
         * Passed along with this permission request to PermissionRequester.
         */
        const val REQUEST_CODE = 1301
    }
}
