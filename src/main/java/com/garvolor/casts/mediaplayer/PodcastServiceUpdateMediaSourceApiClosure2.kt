/*
 * Coroutine body that loads an API-backed source, then hands it to the service together with a
 * caller's callback.
 */
package com.garvolor.casts.mediaplayer

import android.support.v4.media.MediaMetadataCompat

import com.garvolor.casts.mediaplayer.library.PodcastApiSource

import kotlinx.coroutines.CoroutineScope

internal class PodcastServiceUpdateMediaSourceApiClosure2(
    private val source: PodcastApiSource,
    private val service: PodcastService,
    private val id: String,
    private val callback: (List<MediaMetadataCompat>) -> Unit
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Load has finished before the service applies the source, so it gets the loaded data.
        source.load()
        service.applyApiSource(id, source, callback)
    }
}
