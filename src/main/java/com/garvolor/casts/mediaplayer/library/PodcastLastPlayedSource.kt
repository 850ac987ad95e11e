/*
 * Builds a catalog of at most one item: the last played episode, read from the repository on the
 * IO dispatcher and mapped to media metadata. load() publishes that list with state 3, or an empty
 * list with state 4 when the read threw.
 */
package com.garvolor.casts.mediaplayer.library

import android.support.v4.media.MediaMetadataCompat
import app.games.AppLogger
import common.MusicSource as CatalogSource
import app.LastPlayedMetadataMapper
import com.garvolor.casts.mediaplayer.database.PodcastRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PodcastLastPlayedSource(
    private val repository: PodcastRepository,
) : CatalogSource() {
    /**
     * Set by load() to the media id of the last played episode; it keeps its earlier value when
     * the repository returns nothing or throws.
     */
    var lastPlayedId: String? = null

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

    /**
     * Returns a one-item list, an empty list when there is no last played episode, or null only
     * after a caught exception; the description extras receive a copy of the metadata bundle when
     * they exist.
     */
    private suspend fun updateCatalog(): List<MediaMetadataCompat>? =
        withContext(Dispatchers.IO) {
            try {
                repository.getLastPlayedEpisode()?.let { w ->
                    lastPlayedId = w.mediaId
                    AppLogger.instance.info("lastPlayed mediaId: %s", w.mediaId)

                    LastPlayedMetadataMapper.toMetadata(MediaMetadataCompat.Builder(), w).build()
                        ?.also { metadata ->
                            metadata.description.extras?.putAll(metadata.bundle)
                        }
                }?.let { listOf(it) } ?: ArrayList<MediaMetadataCompat>()
            } catch (ioException: Exception) {
                AppLogger.instance.error(ioException, "Error loading last played from storage")
                null
            }
        }
}
