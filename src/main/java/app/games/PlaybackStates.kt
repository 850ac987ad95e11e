package app.games

import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat

/** What the media clients show before a session reports anything: no state, nothing playing. */
object PlaybackStates {

    /**
     * Builds a new instance on each call: STATE_NONE at position 0 and speed 0, so a client sees
     * nothing playing.
     */
    @JvmStatic
    fun emptyPlaybackState(): PlaybackStateCompat = PlaybackStateCompat.Builder()
        .setState(PlaybackStateCompat.STATE_NONE, 0, 0f)
        .build()

    /** Metadata with an empty media id and no duration. */
    @JvmStatic
    fun nothingPlaying(): MediaMetadataCompat = MediaMetadataCompat.Builder()
        .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, "")
        .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, 0)
        .build()
}
