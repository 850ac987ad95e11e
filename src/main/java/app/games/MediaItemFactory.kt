/*
 * Builds the ExoPlayer item for a session's metadata, copying its id and uri and, as display
 * fields, its title, artist and subtitle.
 */
package app.games

import android.support.v4.media.MediaMetadataCompat
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.MediaMetadata

/** Turns a session's metadata into the ExoPlayer item that plays it (id, uri, titles). */
object MediaItemFactory {

    /**
     * Each field is read with getString, which gives null for a key the metadata lacks; the id is
     * the metadata's media id, not its uri.
     */
    @JvmStatic
    fun fromMetadata(metadata: MediaMetadataCompat): MediaItem = MediaItem.Builder()
        .setMediaId(metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID))
        .setUri(metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI))
        .setMediaMetadata(
            MediaMetadata.Builder()
                .setTitle(metadata.getString(MediaMetadataCompat.METADATA_KEY_TITLE))
                .setArtist(metadata.getString(MediaMetadataCompat.METADATA_KEY_ARTIST))
                .setSubtitle(metadata.getString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE))
                .build()
        )
        .build()
}
