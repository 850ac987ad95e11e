/*
 * Orders media items by ascending track number.
 */
package com.garvolor.casts.mediaplayer

import android.support.v4.media.MediaMetadataCompat

import java.util.Comparator

class TrackNumberComparator : Comparator<MediaMetadataCompat> {
    /**
     * getLong returns 0 for a missing track number, so those items sort before track 1.
     */
    override fun compare(a: MediaMetadataCompat, b: MediaMetadataCompat): Int =
        a.getLong(MediaMetadataCompat.METADATA_KEY_TRACK_NUMBER)
            .compareTo(b.getLong(MediaMetadataCompat.METADATA_KEY_TRACK_NUMBER))
}
