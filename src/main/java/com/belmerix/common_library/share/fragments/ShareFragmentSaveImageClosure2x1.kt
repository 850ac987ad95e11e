/*
 * Saves the given bitmap through the share fragment inside a coroutine, then posts a follow-up
 * runnable to the UI thread. Any failure is logged and shown as an error toast.
 */
package com.belmerix.common_library.share.fragments

import android.graphics.Bitmap

import app.games.AppLogger
import app.games.ToastHelper

import com.belmerix.common_library.R

import kotlinx.coroutines.CoroutineScope

internal class ShareFragmentSaveImageClosure2x1(
    private val fragment: ShareFragment,
    private val bitmap: Bitmap
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            fragment.saveBitmap(bitmap)
            fragment.requireActivity().runOnUiThread(ShareFragmentSaveImageClosure2x1x1x1(fragment))
        } catch (t: Throwable) {
            AppLogger.instance.e("saveImage: error, " + t.message)
            // The nullable activity is used here instead of requireActivity so the error path
            // cannot throw again once the fragment is detached.
            fragment.activity?.let { activity ->
                activity.runOnUiThread {
                    ToastHelper.show(activity, R.string.toast_an_error_occurred)
                }
            }
        }
    }
}
