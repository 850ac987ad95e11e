/*
 * Maps an optional up-next queue to media metadata on the IO dispatcher. A null queue makes
 * updateCatalog() return null, which load() turns into an empty catalog with state 4. A queue that
 * is present, even an empty one, gives state 3.
 */
package com.garvolor.casts.mediaplayer.library

import android.support.v4.media.MediaMetadataCompat
import common.MusicSource as CatalogSource
import app.QueueMetadataMapper
import app.games.UpNextEpisode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PodcastQueueSource(
    private val queue: List<UpNextEpisode>?,
) : CatalogSource() {

    init {
        state = 2
    }

    override suspend fun load() {
        updateCatalog()?.also { catalog ->
            this.catalog = catalog
            state = 3
        } ?: run {
            catalog = ArrayList()
            state = 4
        }
    }

    private suspend fun updateCatalog(): List<MediaMetadataCompat>? = withContext(Dispatchers.IO) {
        // There is no catch here, so a mapper exception propagates out of load() and does not lead
        // to state 4.
        queue
            ?.map { q ->
                QueueMetadataMapper
                    .toMetadata(MediaMetadataCompat.Builder(), q)
                    .build()
            }?.toList()
            ?.onEach { metadata ->
                metadata.description.extras?.putAll(metadata.bundle)
            }
    }
}
