/*
 * Adapter action callback through which a text-settings list reports item clicks, where the item
 * may be null.
 */
package com.belmerix.common_library.share.fragments

import com.belmerix.common_library.databinding.adapter.MultiTypeDataBoundAdapterActionCallback
import com.belmerix.common_library.share.data.models.UiTextSettingsModel

interface TextSettingsItemCallback : MultiTypeDataBoundAdapterActionCallback {
    fun itemClicked(item: UiTextSettingsModel?)
}
