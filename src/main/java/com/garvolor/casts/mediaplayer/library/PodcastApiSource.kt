/*
 * Supplies a media catalog built from podcast API results, with the repository call chosen by the
 * source's mode. load runs updateCatalog on the IO dispatcher: it fetches the podcasts, maps each
 * one to MediaMetadataCompat, copies each item's metadata into its description extras and, for
 * some modes, appends a browsable entry for the mode itself. The inherited state moves from
 * initializing to initialized, or to error with an empty catalog when the fetch or the mapping
 * throws.
 */
package com.garvolor.casts.mediaplayer.library

import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaMetadataCompat
import common.MusicSource as AbstractSource
import app.games.AppLogger
import app.games.PodcastMetadataMapper
import com.garvolor.casts.mediaplayer.database.PodcastRepository
import com.garvolor.casts.mediaplayer.network.Podcast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PodcastApiSource(
    private val repository: PodcastRepository,
    private val mode: PodcastApiSourceMode,
    private val query: String?,
) : AbstractSource() {
    init {
        // initializing
        state = 2
    }

    private suspend fun fetchPodcasts(): List<Podcast> {
        // Only the GENRE and SEARCH modes pass query to the repository; the others ignore it.
        return when (mode) {
            PodcastApiSourceMode.API_SOURCE_POPULAR_ALL -> repository.getApiResultsPopularAll()
            PodcastApiSourceMode.API_SOURCE_TRENDING -> repository.getApiResultsTrending()
            PodcastApiSourceMode.API_SOURCE_GENRE -> repository.getApiResultsGenre(query)
            PodcastApiSourceMode.API_SOURCE_FOLLOWED -> repository.getApiResultsForFollowed()
            PodcastApiSourceMode.API_SOURCE_NEWS -> repository.getApiResultsForNews()
            PodcastApiSourceMode.API_SOURCE_BIBLE -> repository.getApiResultsForBible()
            PodcastApiSourceMode.API_SOURCE_SEARCH -> repository.getApiResultsSearch(query)
        }
    }

    /**
     * Only POPULAR_ALL, GENRE and SEARCH get an extra entry; for example, GENRE with query
     * "Comedy" yields media id "__GENRE__Comedy" under parent "__GENRE__".
     */
    private fun createModeMetadata(): MediaMetadataCompat? {
        return when (mode) {
            PodcastApiSourceMode.API_SOURCE_POPULAR_ALL -> buildMetadata("__POPULAR__", "/")
            PodcastApiSourceMode.API_SOURCE_GENRE -> buildMetadata("__GENRE__" + query, "__GENRE__")
            PodcastApiSourceMode.API_SOURCE_SEARCH -> buildMetadata("__SEARCH__" + query, "__SEARCH__")
            else -> null
        }
    }

    private fun buildMetadata(mediaId: String, parentId: String): MediaMetadataCompat {
        return MediaMetadataCompat.Builder().apply {
            putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, mediaId)
            // Marks the entry as browsable, stored as a long under the app's flags key.
            putLong("com.garvolor.casts.media.METADATA_KEY_FLAGS", MediaBrowserCompat.MediaItem.FLAG_BROWSABLE.toLong())
            putString("com.garvolor.casts.media.METADATA_KEY_MEDIA_PARENT_ID", parentId)
        }.build()
    }

    override suspend fun load() {
        // A null result from updateCatalog stands for any caught failure, which leads to the error
        // branch.
        updateCatalog()?.let { catalog ->
            AppLogger.instance.info("Updating catalog with: %s", describe())
            this.catalog = catalog
            // initialized
            state = 3
        } ?: run {
            catalog = ArrayList()
            // error
            state = 4
        }
    }

    private suspend fun updateCatalog(): List<MediaMetadataCompat>? = withContext(Dispatchers.IO) {
        // Fetch errors and mapping errors are caught separately so that each gets its own log
        // message; both return null.
        val podcasts = try {
            fetchPodcasts()
        } catch (e: Exception) {
            AppLogger.instance.error(e, "Error getting response from podcasts api")
            return@withContext null
        }

        try {
            podcasts.mapNotNull { podcast ->
                PodcastMetadataMapper.populate(MediaMetadataCompat.Builder(), podcast).build()
            }.map { mediaItem ->
                mediaItem.description?.extras?.let {
                    // Copies every metadata entry into the description's extras bundle when one
                    // exists.
                    it.putAll(mediaItem.bundle)
                }
                mediaItem
            }.toMutableList().also { list ->
                createModeMetadata()?.let { list.add(it) }
            }
        } catch (e: Exception) {
            AppLogger.instance.error(e, "Error updating catalog with api response ")
            null
        }
    }
}
