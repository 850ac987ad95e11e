/*
 * Builds a catalog from played episodes that are already paired with stored metadata, merging each
 * pair through the mapper on the IO dispatcher. load() stores the result and always sets state 3,
 * because entries that cannot be mapped are left out.
 */
package com.garvolor.casts.mediaplayer.library

import android.support.v4.media.MediaMetadataCompat
import common.MusicSource as CatalogSource
import app.games.PlayedEpisode
import app.PlayedEpisodeMetadataMapper
import app.games.AppLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PodcastPlayedEpisodeSource(
    private val playedEpisodes: List<Pair<PlayedEpisode, MediaMetadataCompat?>>,
) : CatalogSource() {

    init {
        state = 2
    }

    override suspend fun load() {
        catalog = updateCatalog(playedEpisodes)
        state = 3
    }

    private suspend fun updateCatalog(playedEpisodes: List<Pair<PlayedEpisode, MediaMetadataCompat?>>) = withContext(Dispatchers.IO) {
        playedEpisodes
            .mapNotNull { (episode, m) ->
                try {
                    m?.let { PlayedEpisodeMetadataMapper.toMetadata(MediaMetadataCompat.Builder(), it, episode).build() }
                } catch (ex: Exception) {
                    AppLogger.instance.warn("error updating stored episode data, ignoring")
                    null
                }
            }
            .toList()
            .onEach { metadata ->
                metadata.description.extras?.putAll(metadata.bundle)
            }
    }
}
