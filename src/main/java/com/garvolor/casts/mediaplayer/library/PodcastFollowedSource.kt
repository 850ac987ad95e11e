/*
 * Turns a fixed list of followed podcasts into catalog media items on the IO dispatcher. load()
 * always replaces the catalog and sets state to 3; it has no failure branch.
 */
package com.garvolor.casts.mediaplayer.library

import android.support.v4.media.MediaMetadataCompat
import app.games.FollowedPodcast
import common.MusicSource
import common.fromFollowedPodcast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PodcastFollowedSource(private val followedList: List<FollowedPodcast>) : MusicSource() {

    init {
        state = 2
    }

    override suspend fun load() {
        catalog = updateCatalog()
        state = 3
    }

    private suspend fun updateCatalog(): List<MediaMetadataCompat> = withContext(Dispatchers.IO) {
        followedList
            .map { podcast ->
                MediaMetadataCompat.Builder().fromFollowedPodcast(podcast).build()
            }
            .toList()
            .onEach { mediaItem ->
                mediaItem.description.extras?.putAll(mediaItem.bundle)
            }
    }
}
