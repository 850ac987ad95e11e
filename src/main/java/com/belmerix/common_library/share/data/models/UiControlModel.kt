/*
 * Defines a closed set of editing controls, each pairing a title string with an icon drawable, all
 * shown with the control list-item layout.
 */
package com.belmerix.common_library.share.data.models

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.databinding.BaseObservable
import com.belmerix.common_library.R
import com.belmerix.common_library.databinding.adapter.LayoutBinding

sealed class UiControlModel(
    @StringRes val title: Int,
    @DrawableRes val image: Int,
    override val layoutId: Int = R.layout.layout_control_list_item
) : BaseObservable(), LayoutBinding {
    /**
     * Subclasses are plain classes, so instances compare by identity, not value.
     */
    class Crop : UiControlModel(R.string.crop, R.drawable.ic_crop_black_24dp)
    class Share : UiControlModel(R.string.share, R.drawable.ic_share_black_24dp)
    class Save : UiControlModel(R.string.save, R.drawable.ic_save_black_24dp)
    class Font : UiControlModel(R.string.fonts, R.drawable.ic_text_fields_black_24dp)
    class Image : UiControlModel(R.string.images, R.drawable.ic_image_black_24dp)
}
