/*
 * Contract for a permission flow: start it with whenPermissionHasBeenGranted, forward results to
 * onRequestPermissionsResult, and observe the returned LiveData.
 */
package com.belmerix.common_library.services.permissions

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData

interface PermissionService {

    val REQUEST_CODE : Int

    fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    )

    fun whenPermissionHasBeenGranted(
        activity: FragmentActivity,
        showRationaleFunctionality : ()->Unit = {},
        requestAnalytics : ()->Unit = {}
    ): LiveData<Boolean>

}
