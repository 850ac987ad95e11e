/*
 * Holds one page of podcast results with its paging counts, resultId and validFor; it is decoded
 * from JSON and passed between Android components as a Parcelable.
 */
package com.garvolor.casts.mediaplayer.network

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class PodcastsList(
    val pageNumber: Int,
    val pageSize: Int,
    val podcasts: List<com.garvolor.casts.mediaplayer.network.Podcast>,
    val resultId: String,
    val totalElements: Int,
    val totalPages: Int,
    val validFor: Int
) : Parcelable
