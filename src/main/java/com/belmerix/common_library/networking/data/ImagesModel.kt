/*
 * Top-level payload with a base URL, a version and categorised wallpapers.
 */
package com.belmerix.common_library.networking.data

data class ImagesModel(
    val serverBaseURL: String?,
    val version: Long?,
    val liveWallpapers: LiveWallpapers?
)
