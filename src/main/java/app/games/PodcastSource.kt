package app.games

import android.support.v4.media.MediaMetadataCompat

/** A section of the podcast catalog (one list of items) that PodcastService loads and merges. */
interface PodcastSource : Iterable<MediaMetadataCompat> {
    /**
     * Suspending, so a source can fetch or read storage before its items are iterated.
     */
    suspend fun load()
}
