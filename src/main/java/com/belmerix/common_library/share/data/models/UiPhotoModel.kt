/*
 * Turns image data from the server response and from Pexels photos into list items bound to the
 * image layout; it matches the selectable model but has no selected flag.
 */
package com.belmerix.common_library.share.data.models

import androidx.databinding.BaseObservable
import com.belmerix.api.pexels.model.Photo
import com.belmerix.common_library.R
import com.belmerix.common_library.databinding.adapter.LayoutBinding
import com.belmerix.common_library.networking.data.ImagesModel

data class UiPhotoModel(
    val attributionSource: String,
    val attributionPhotographer: String,
    val attributionLink: String,
    val thumbnail: String,
    val fullsize: String,
    override val layoutId: Int = R.layout.layout_image_list_item
) : BaseObservable(), LayoutBinding

/**
 * The thumbnail uses the item's t path and the full size its j path, each placed after a slash
 * following the server base URL; a missing list gives an empty list.
 */
fun ImagesModel.toUiModel(): List<UiPhotoModel> {
    return liveWallpapers?.all?.map { it ->
        val baseUrl = serverBaseURL.orEmpty()
        val medium = "$baseUrl/${it.t.orEmpty()}"
        val original = "$baseUrl/${it.j.orEmpty()}"
        UiPhotoModel(
            attributionSource = "",
            attributionPhotographer = "",
            attributionLink = "",
            thumbnail = medium,
            fullsize = original
        )
    } ?: listOf()
}
/**
 * Null photographer fields or source sizes become empty strings.
 */
fun Photo.toUiModel(): UiPhotoModel {
    return UiPhotoModel(
        attributionSource = "Pexels",
        attributionPhotographer = photographer.orEmpty(),
        attributionLink = photographerUrl.orEmpty(),
        thumbnail = src?.medium.orEmpty(),
        fullsize = src?.original.orEmpty()
    )
}
