/*
 * When invoked, runs a media search for the stored query and starts playback from its results.
 */
package com.garvolor.casts.mediaplayer

import android.os.Bundle

class PodcastServicePlaybackPreparerOnPrepareFromSearchClosure(
    private val service: PodcastService,
    private val query: String,
    private val extras: Bundle?,
    private val playWhenReady: Boolean
) : (Boolean) -> Unit {
    fun playFromSearch(ready: Boolean) {
        // Null extras are replaced by an empty bundle, so search always gets a non-null argument.
        val metadataList = service.mediaSource.search(query, extras ?: Bundle.EMPTY)
        // No hits means no playback; otherwise all hits become the queue and the first one is
        // started with no set start position.
        if (metadataList.isNotEmpty()) {
            // -9223372036854775807L is ExoPlayer's C.TIME_UNSET
            service.startPlayback(metadataList, metadataList[0], playWhenReady, -9223372036854775807L)
        }
    }

    override fun invoke(ready: Boolean) = playFromSearch(ready)
}
