/*
 * Holds four optional string fields describing one image entry.
 */
package com.belmerix.common_library.networking.data

data class ImageSet(
    val m4k: String?,
    val t: String?,
    val m: String?,
    val j: String?
)
