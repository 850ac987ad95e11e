/*
 * Wraps a list of podcast ID strings so it can be decoded from JSON and passed on as a Parcelable.
 */
package com.garvolor.casts.mediaplayer.network

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class PodcastIdsList(
    val podcastIds: List<String>
) : Parcelable
