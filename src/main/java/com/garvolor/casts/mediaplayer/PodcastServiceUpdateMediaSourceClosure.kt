/*
 * A callback that accepts a list of media items and discards it.
 */
package com.garvolor.casts.mediaplayer

import android.support.v4.media.MediaMetadataCompat

object PodcastServiceUpdateMediaSourceClosure : (List<MediaMetadataCompat>) -> Unit {
    override fun invoke(items: List<MediaMetadataCompat>) = Unit
}
