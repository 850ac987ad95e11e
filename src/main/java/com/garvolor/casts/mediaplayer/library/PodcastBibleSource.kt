/*
 * Turns a given list of Bible podcasts into a media catalog. On the IO dispatcher it maps each
 * podcast to MediaMetadataCompat and copies each item's metadata into its description extras. load
 * then marks the source initialized, since mapping errors are absorbed per item.
 */
package com.garvolor.casts.mediaplayer.library

import android.support.v4.media.MediaMetadataCompat
import common.MusicSource as AbstractSource
import app.games.BibleMetadataMapper
import app.games.BiblePodcast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PodcastBibleSource(private val bibleList: List<BiblePodcast>) : AbstractSource() {
    init {
        // initializing
        state = 2
    }

    override suspend fun load() {
        catalog = buildCatalog()
        // initialized
        state = 3
    }

    private suspend fun buildCatalog(): List<MediaMetadataCompat> = withContext(Dispatchers.IO) {
        bibleList.mapNotNull { biblePod ->
            try {
                BibleMetadataMapper.populate(MediaMetadataCompat.Builder(), biblePod).build()
            } catch (e: Exception) {
                // Returning null drops only the podcast that failed to map; the rest of the
                // catalog still loads.
                null
            }
        }.map { mediaItem ->
            mediaItem.description?.extras?.let {
                it.putAll(mediaItem.bundle)
            }
            mediaItem
        }
    }
}
