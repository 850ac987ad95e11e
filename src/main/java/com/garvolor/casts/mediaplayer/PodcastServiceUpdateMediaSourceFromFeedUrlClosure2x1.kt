/*
 * Coroutine body that loads a feed-backed source, then has the service replace the media under id
 * with it.
 */
package com.garvolor.casts.mediaplayer

import com.garvolor.casts.mediaplayer.library.PodcastFeedSource

import kotlinx.coroutines.CoroutineScope

internal class PodcastServiceUpdateMediaSourceFromFeedUrlClosure2x1(
    private val source: PodcastFeedSource,
    private val service: PodcastService,
    private val id: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Loading finishes before the replacement, so the service receives a loaded feed.
        source.load()
        // callback left at its default
        service.replaceMediaSourceFromFeed(
            id = id,
            source = source
        )
    }
}
