/*
 * Hands each list of played episodes from a flow to the service's chapter handling, and drops null
 * or empty emissions before they reach it.
 */
package com.garvolor.casts.mediaplayer

import app.games.PlayedEpisode

import kotlinx.coroutines.flow.FlowCollector

class ChaptersCollector(private val service: PodcastService) : FlowCollector<List<PlayedEpisode>?> {
    override suspend fun emit(value: List<PlayedEpisode>?) {
        if (value != null && value.isNotEmpty()) {
            service.handleChapters(value)
        }
    }
}
