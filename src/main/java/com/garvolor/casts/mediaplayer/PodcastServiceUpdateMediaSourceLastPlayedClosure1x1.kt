/*
 * Reloads the last played item when invoked, if one is remembered.
 */
package com.garvolor.casts.mediaplayer

import com.garvolor.casts.mediaplayer.library.PodcastLastPlayedSource

class PodcastServiceUpdateMediaSourceLastPlayedClosure1x1(
    private val source: PodcastLastPlayedSource,
    private val service: PodcastService
) : (Boolean) -> Unit {
    fun restoreLastPlayed(ready: Boolean) {
        // The ready argument is not consulted.
        val lastPlayedId = source.getLastPlayedId()
        // With no remembered id, nothing is loaded.
        if (lastPlayedId != null) {
            // The item is loaded without preloading and with no completion callback.
            service.loadMediaSource(
                path = lastPlayedId,
                preload = false,
                callback = null
            )
        }
    }

    override fun invoke(ready: Boolean) = restoreLastPlayed(ready)
}
