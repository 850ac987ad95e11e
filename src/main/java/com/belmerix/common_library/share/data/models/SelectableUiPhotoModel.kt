/*
 * Turns image data from the server response and from Pexels photos into list items that bind to
 * the selectable image layout, each starting unselected so the selection state lives in the
 * mutable flag.
 */
package com.belmerix.common_library.share.data.models

import androidx.databinding.BaseObservable
import com.belmerix.api.pexels.model.Photo
import com.belmerix.common_library.R
import com.belmerix.common_library.databinding.adapter.LayoutBinding
import com.belmerix.common_library.networking.data.ImagesModel

data class SelectableUiPhotoModel(
    val attributionSource: String,
    val attributionPhotographer: String,
    val attributionLink: String,
    val thumbnail: String,
    val fullsize: String,
    var selected: Boolean,
    override val layoutId: Int = R.layout.layout_selectable_image_list_item
) : BaseObservable(), LayoutBinding

/**
 * Each URL is the base URL, a slash, then the item path, so base "B" with t "a.jpg" gives
 * "B/a.jpg"; server items carry empty attribution, and a null list yields an empty list.
 */
fun ImagesModel.toSelectableUiModel(): List<SelectableUiPhotoModel> {
    return liveWallpapers?.all?.map { it ->
        val baseUrl = serverBaseURL.orEmpty()
        val medium = "$baseUrl/${it.t.orEmpty()}"
        val original = "$baseUrl/${it.j.orEmpty()}"
        SelectableUiPhotoModel(
            attributionSource = "",
            attributionPhotographer = "",
            attributionLink = "",
            thumbnail = medium,
            fullsize = original,
            selected = false
        )
    } ?: listOf()
}
/**
 * Null photographer fields or image sizes become empty strings.
 */
fun Photo.toSelectableUiModel(): SelectableUiPhotoModel {
    return SelectableUiPhotoModel(
        attributionSource = "Pexels",
        attributionPhotographer = photographer.orEmpty(),
        attributionLink = photographerUrl.orEmpty(),
        thumbnail = src?.medium.orEmpty(),
        fullsize = src?.original.orEmpty(),
        selected = false
    )
}
