/*
 * Requests external storage read and write permissions and reports the grant through a shared
 * LiveData. A caller calls whenPermissionHasBeenGranted, observes the returned LiveData, and must
 * forward the activity's permission results to onRequestPermissionsResult. The LiveData is only
 * ever set to true, so a denial leaves it unchanged. From Android Q on, both checks pass at once,
 * so it emits true without any request.
 */
package com.belmerix.common_library.services.permissions

import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

class ImageReadWriteExternalStoragePermissionService : PermissionService {

    /**
     * Results carrying any other code are ignored in onRequestPermissionsResult.
     */
    override val REQUEST_CODE = 4242

    private fun shouldShowRationale(fragmentActivity: FragmentActivity, permissions: List<String>) =
        permissions.any {
            ActivityCompat.shouldShowRequestPermissionRationale(fragmentActivity, it)
        }

    /**
     * The same instance is returned on every call, so once it becomes true, later observers also
     * receive true.
     */
    private val _isGranted = MutableLiveData<Boolean>()
    private val isQ = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
    private val permissions = listOf("android.permission.WRITE_EXTERNAL_STORAGE","android.permission.READ_EXTERNAL_STORAGE")

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        if (requestCode != REQUEST_CODE) {
            return
        }
        // Only the first result is checked, and it belongs to WRITE_EXTERNAL_STORAGE, the first
        // entry in the requested list.
        if (grantResults.isNotEmpty()
            && grantResults[0] == PackageManager.PERMISSION_GRANTED
        ) {
            _isGranted.value = true
        }
    }

    override fun whenPermissionHasBeenGranted(
        activity: FragmentActivity,
        showRationaleFunctionality : ()->Unit,
        requestAnalytics : ()->Unit
    ): LiveData<Boolean> {

        val write = isAlreadyGranted(activity,"android.permission.WRITE_EXTERNAL_STORAGE")
        val read = isAlreadyGranted(activity,"android.permission.READ_EXTERNAL_STORAGE")

        if(!write || !read) {
            // The rationale callback runs just before the request, not in place of it.
            if(shouldShowRationale(activity, permissions)) {
                showRationaleFunctionality.invoke()
            }
            ActivityCompat.requestPermissions(activity, permissions.toTypedArray(), REQUEST_CODE)
            requestAnalytics.invoke()
        }

        if (write && read) {
            // LiveData.value must be set on the main thread.
            _isGranted.value = true
        }
        return _isGranted
    }

    // From Android Q on, storage permissions are treated as granted without checking.
    private fun isAlreadyGranted(fragmentActivity: FragmentActivity, permission: String): Boolean {
        return (isQ || ContextCompat.checkSelfPermission(
            fragmentActivity,
            permission
        ) == PackageManager.PERMISSION_GRANTED)
    }


}
