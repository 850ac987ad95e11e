/*
 * Shows the image-saved toast, using the fragment's activity as context, when run.
 */
package com.belmerix.common_library.share.fragments

import com.belmerix.common_library.R

import app.games.ToastHelper

internal class ShareFragmentSaveImageClosure2x1x1x1(
    private val fragment: ShareFragment
) : Runnable {

    override fun run() {
        ToastHelper.show(fragment.requireActivity(), R.string.toast_image_saved)
    }
}
