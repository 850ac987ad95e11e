/*
 * Relays the lists of news podcasts emitted by a flow to the service's playlist item handling.
 */
package com.garvolor.casts.mediaplayer

import app.games.NewsPodcast

import kotlinx.coroutines.flow.FlowCollector

class PlaylistItemsCollector(private val service: PodcastService) : FlowCollector<List<NewsPodcast>?> {
    override suspend fun emit(value: List<NewsPodcast>?) {
        // Only null is skipped; an empty list is still passed on.
        if (value != null) {
            service.handlePlaylistItems(value)
        }
    }
}
