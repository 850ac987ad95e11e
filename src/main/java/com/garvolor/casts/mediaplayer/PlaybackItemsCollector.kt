/*
 * Relays the lists of followed podcasts emitted by a flow to the service's playback item handling.
 */
package com.garvolor.casts.mediaplayer

import app.games.FollowedPodcast

import kotlinx.coroutines.flow.FlowCollector

class PlaybackItemsCollector(private val service: PodcastService) : FlowCollector<List<FollowedPodcast>?> {
    override suspend fun emit(value: List<FollowedPodcast>?) {
        // Only null is skipped; an empty list is still passed on.
        if (value != null) {
            service.handlePlaybackItems(value)
        }
    }
}
