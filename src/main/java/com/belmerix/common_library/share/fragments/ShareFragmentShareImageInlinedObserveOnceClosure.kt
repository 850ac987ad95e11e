/*
 * One-shot LiveData observer that, on its first value, shows a loading dialog. On an IO coroutine
 * it then renders the fragment's layout container to a bitmap, saves it, and passes the resulting
 * uri to the share helper with the message and app URL. Errors are logged, and on the UI thread
 * they show a toast and close the dialog.
 */
package com.belmerix.common_library.share.fragments

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

import app.games.AppLogger
import app.games.ToastHelper

import com.belmerix.common_library.R
import com.belmerix.common_library.alerts.show
import com.belmerix.common_library.databinding.ImageShareMainFragmentBinding
import com.belmerix.launcher3.dialogs.ProgressAlertDialog

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ShareFragmentShareImageInlinedObserveOnceClosure<T>(private val liveData: LiveData<T>, private val owner: LifecycleOwner, private val shareFragment: ShareFragment) : Observer<T> {
    override fun onChanged(value: T) {
        // save the image, then share it
        shareFragment.progressAlertDialog = ProgressAlertDialog.newInstanceWithMessage(shareFragment.getString(R.string.loading)).also {
            show(it, shareFragment.childFragmentManager)
        }
        CoroutineScope(Dispatchers.IO).launch {
            try {
                // A null message text becomes empty, so the shared text is then just a space
                // followed by the app URL.
                val message = (shareFragment.viewModel.messageText.value ?: "") + " " + shareFragment.viewModel.info.appUrl
                val bmp = shareFragment.saveImageHelper.convertViewToBitmap((shareFragment.binding as ImageShareMainFragmentBinding).layoutContainer)
                val helper = shareFragment.saveImageHelper
                val activity = shareFragment.requireActivity()
                val uri = shareFragment.saveBitmap(bmp)
                helper.shareImage(activity, message, uri)
            } catch (t: Throwable) {
                AppLogger.instance.e("shareImage: error, " + t.message)
                shareFragment.activity?.let { activity ->
                    activity.runOnUiThread {
                        ToastHelper.show(activity, R.string.toast_an_error_occurred)
                        // dismissAllowingStateLoss avoids an exception if the fragment's state was
                        // saved while the work ran.
                        if (shareFragment.progressAlertDialog != null) shareFragment.progressAlertDialog!!.dismissAllowingStateLoss()
                    }
                }
            }
        }
        // remove observer
        liveData.removeObservers(owner)
    }
}
