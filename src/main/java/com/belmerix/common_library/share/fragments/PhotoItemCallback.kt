/*
 * Reports taps on photo list items to a listener, passing the UiPhotoModel that was tapped.
 */
package com.belmerix.common_library.share.fragments

import com.belmerix.common_library.databinding.adapter.MultiTypeDataBoundAdapterActionCallback
import com.belmerix.common_library.share.data.models.UiPhotoModel

interface PhotoItemCallback : MultiTypeDataBoundAdapterActionCallback {
    fun itemClicked(model: UiPhotoModel)
}
