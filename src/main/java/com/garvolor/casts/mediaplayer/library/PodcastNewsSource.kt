/*
 * Maps a fixed list of news podcasts to media metadata on the IO dispatcher. load() stores the
 * result and always sets state 3, because a mapping failure drops only that item.
 */
package com.garvolor.casts.mediaplayer.library

import android.support.v4.media.MediaMetadataCompat
import common.MusicSource as CatalogSource
import app.NewsMetadataMapper
import app.games.NewsPodcast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PodcastNewsSource(
    private val newsList: List<NewsPodcast>,
) : CatalogSource() {

    init {
        state = 2
    }

    override suspend fun load() {
        catalog = updateCatalog()
        state = 3
    }

    private suspend fun updateCatalog(): List<MediaMetadataCompat> = withContext(Dispatchers.IO) {
        newsList
            .mapNotNull { n ->
                try {
                    NewsMetadataMapper
                        .toMetadata(MediaMetadataCompat.Builder(), n)
                        .build()
                } catch (ioException: Exception) {
                    null
                }
            }
            .toList()
            .onEach { metadata ->
                metadata.description.extras?.putAll(metadata.bundle)
            }
    }
}
