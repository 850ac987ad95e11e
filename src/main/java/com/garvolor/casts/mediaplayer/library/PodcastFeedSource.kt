/*
 * Builds a browsable catalog for one podcast by parsing its RSS feed on the IO dispatcher. The
 * feed URL is read once from the supplied metadata. load() calls updateCatalog(), which builds an
 * info item, one item per episode merged with playback data saved in the repository, and a closing
 * album-art item. It also writes the feed's podcast details back to the repository. A null result
 * leaves an empty catalog and state 4; otherwise state becomes 3.
 */
package com.garvolor.casts.mediaplayer.library

import android.support.v4.media.MediaMetadataCompat
import com.garvolor.casts.mediaplayer.database.PodcastRepository
import com.garvolor.casts.mediaplayer.network.rss.parseRssFeed
import app.games.AppLogger
import common.MusicSource
import common.ParsedFeed
import app.games.PartialPodcast
import common.fromEpisode
import common.fromFeed
import common.fromMetadata
import androidx.core.net.toUri
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PodcastFeedSource(
    private val podcastRepository: PodcastRepository,
    private val metadata: MediaMetadataCompat?,
    private val podcastId: String
) : MusicSource() {
    /**
     * Null when metadata is null or lacks this key; parseFeed then returns null and no items are
     * built.
     */
    private val feedUrl: String? = metadata?.getString("com.garvolor.casts.media.METADATA_KEY_FEED_URL")

    init {
        state = 2
    }

    override suspend fun load() {
        // A null feed URL does not reach the failure branch: updateCatalog returns an empty list,
        // so state still becomes 3. Only an IOException while parsing yields null and state 4.
        updateCatalog(feedUrl, podcastId)?.let { updatedCatalog ->
            catalog = updatedCatalog
            state = 3
        } ?: run {
            catalog = mutableListOf()
            state = 4
        }
    }

    /**
     * Copies the source metadata for this podcast and replaces only the album art URI. Returns
     * null when no metadata was given, so no album-art item is appended.
     */
    private fun withAlbumArt(albumArtUri: String?): MediaMetadataCompat? {
        metadata ?: return null

        return MediaMetadataCompat.Builder().fromMetadata(metadata, podcastId)
            .apply {
                putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI, albumArtUri)
            }
            .build()
    }

    private suspend fun parseFeed(feedUrl: String?, podcastId: String): ParsedFeed? {
        return feedUrl?.let {
            parseRssFeed(it, podcastId)
        }
    }

    private suspend fun updateCatalog(feedUrl: String?, podcastId: String): List<MediaMetadataCompat>? =
        withContext(Dispatchers.IO) {
            var parsedFeed: ParsedFeed?
            try {
                parsedFeed = parseFeed(feedUrl, podcastId)
            } catch (ioException: IOException) {
                // An IOException aborts the whole update with null, which load() treats as
                // failure. Other exceptions thrown while parsing are not caught here.
                return@withContext null
            }
            val title = parsedFeed?.title
            val remote = mutableListOf<MediaMetadataCompat>()
            if (parsedFeed != null) {
                // If building the info item or updating the repository fails, the error is logged
                // and episodes are still processed.
                try {
                    remote.add(
                        MediaMetadataCompat.Builder().fromFeed(parsedFeed)
                            .apply {
                                // The prefix keeps this id apart from the podcast id used as
                                // parent; for example, podcast "abc" gives "info_abc".
                                putString(
                                    MediaMetadataCompat.METADATA_KEY_MEDIA_ID,
                                    "info_$podcastId"
                                )
                                putString("com.garvolor.casts.media.METADATA_KEY_MEDIA_PARENT_ID", podcastId)
                                putString(MediaMetadataCompat.METADATA_KEY_ALBUM, podcastId)
                            }
                            .build()
                    )

                    podcastRepository.updatePodcastFromFeedParsing(PartialPodcast.fromFeed(parsedFeed))
                } catch (e: Exception) {
                    AppLogger.error("updateCatalog: error updating episodes from source, ${e.message}")
                }
            }

            parsedFeed?.episodes
                ?.mapNotNull { episode ->
                    try {
                        // Supplies the saved playback position and favorite flag. With no saved
                        // record, these become 0 and "false".
                        val savedEpisode = podcastRepository.getEpisodeOnce(episode.id)
                        MediaMetadataCompat.Builder()
                            .fromEpisode(
                                episode,
                                title,
                                metadata?.getString(MediaMetadataCompat.METADATA_KEY_TITLE)
                            )
                            .apply {
                                putString("com.garvolor.casts.media.METADATA_KEY_MEDIA_PARENT_ID", podcastId)
                                // Uses the source metadata's icon when present and falls back to
                                // the feed's image URL.
                                putString(
                                    MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI,
                                    metadata?.getString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI)
                                        ?.toUri()
                                        ?.toString() ?: parsedFeed?.imageUrl
                                )
                                putString(
                                    MediaMetadataCompat.METADATA_KEY_GENRE,
                                    metadata?.getString(MediaMetadataCompat.METADATA_KEY_GENRE)
                                )
                                putString(
                                    "com.garvolor.casts.media.METADATA_KEY_CATEGORIES",
                                    metadata?.getString("com.garvolor.casts.media.METADATA_KEY_CATEGORIES")
                                )
                                putLong(
                                    "com.garvolor.casts.media.METADATA_KEY_POSITION",
                                    savedEpisode?.position ?: 0L
                                )
                                putString(
                                    "com.garvolor.casts.media.METADATA_KEY_IS_FAVORITE",
                                    (savedEpisode?.isFavorite ?: false).toString()
                                )
                            }
                            .build()
                    } catch (e: Exception) {
                        // A failure on one episode drops only that episode through mapNotNull.
                        null
                    }
                }?.toList()?.let {
                    remote += it
                }

            // The album-art item is appended last, and only when the feed yielded at least one
            // item. It carries the feed's image as its art URI.
            if (remote.isNotEmpty()) {
                withAlbumArt(parsedFeed?.imageUrl)?.let {
                    remote += it
                }
            }
            // Merges each item's full metadata bundle into the extras of its description.
            remote.forEach { metadata ->
                metadata.description.extras?.putAll(metadata.bundle)
            }
            remote
        }
}
