/*
 * Reports taps on control list items, passing both the UiControlModel and the view that was
 * tapped.
 */
package com.belmerix.common_library.share.fragments

import android.view.View
import com.belmerix.common_library.databinding.adapter.MultiTypeDataBoundAdapterActionCallback
import com.belmerix.common_library.share.data.models.UiControlModel

interface ControlItemCallback : MultiTypeDataBoundAdapterActionCallback {
    fun itemClicked(model: UiControlModel, view: View)
}
