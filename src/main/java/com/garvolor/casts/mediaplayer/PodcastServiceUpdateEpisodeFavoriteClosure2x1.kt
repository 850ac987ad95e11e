/*
 * Runs in a coroutine to save an episode record built from playback metadata, which stores the
 * episode's favourite flag.
 */
package com.garvolor.casts.mediaplayer

import android.support.v4.media.MediaMetadataCompat

import app.games.PlayedEpisode
import app.UriParser

import kotlinx.coroutines.CoroutineScope

internal class PodcastServiceUpdateEpisodeFavoriteClosure2x1(
    private val metadata: MediaMetadataCompat,
    private val isFavourite: Boolean,
    private val service: PodcastService
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The media id is required; if it is missing, the non-null assertion throws
        // NullPointerException.
        val episodeId = metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID)!!
        // The media URI is normalised by parsing it and turning it back into a string.
        val feedUrl = metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI)
            .let(UriParser::parse)
            .toString()
        // This is null when the metadata lacks this custom key.
        val channelId = metadata.getString("com.garvolor.casts.media.METADATA_KEY_MEDIA_PARENT_ID")
        // The record is written with currentTime 0 next to the new favourite flag.
        service.podcastRepository.saveEpisodeRecord(
            PlayedEpisode(
                episodeId = episodeId,
                feedUrl = feedUrl,
                currentTime = 0L,
                isFavourite = isFavourite,
                channelId = channelId
            )
        )
    }
}
