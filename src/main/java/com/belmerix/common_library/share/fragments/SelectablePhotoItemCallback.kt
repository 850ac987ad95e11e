/*
 * Reports taps on selectable photo list items, passing the SelectableUiPhotoModel that was tapped
 * to the listener.
 */
package com.belmerix.common_library.share.fragments

import com.belmerix.common_library.databinding.adapter.MultiTypeDataBoundAdapterActionCallback
import com.belmerix.common_library.share.data.models.SelectableUiPhotoModel

interface SelectablePhotoItemCallback : MultiTypeDataBoundAdapterActionCallback {
    fun itemClicked(model: SelectableUiPhotoModel)
}
