/*
 * Relays the up-next episode lists emitted by a flow to the service.
 */
package com.garvolor.casts.mediaplayer

import app.games.UpNextEpisode

import kotlinx.coroutines.flow.FlowCollector

class EpisodesCollector(private val service: PodcastService) : FlowCollector<List<UpNextEpisode>?> {
    override suspend fun emit(value: List<UpNextEpisode>?) {
        // Only null is skipped; an empty list is still handed to the service.
        if (value != null) {
            service.handleEpisodes(value)
        }
    }
}
