/*
 * Relays the lists of subscribed podcasts emitted by a flow to the service.
 */
package com.garvolor.casts.mediaplayer

import app.games.BiblePodcast

import kotlinx.coroutines.flow.FlowCollector

class SubscriptionsCollector(private val service: PodcastService) : FlowCollector<List<BiblePodcast>?> {
    override suspend fun emit(value: List<BiblePodcast>?) {
        // Only null is skipped; an empty list is still passed on.
        if (value != null) {
            service.handleSubscriptions(value)
        }
    }
}
