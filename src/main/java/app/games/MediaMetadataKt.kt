/*
 * Fills a MediaMetadataCompat builder from a BibleAudioItem, mapping its id, title, track number,
 * media URI, art URI and subtitle onto the standard metadata keys, and returns the same builder so
 * calls can be chained.
 */
package app.games

import android.content.Context
import android.support.v4.media.MediaMetadataCompat

fun MediaMetadataCompat.Builder.fillMetadata(
    item: BibleAudioItem,
    context: Context
): MediaMetadataCompat.Builder {
    putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, item.id())
    putString(MediaMetadataCompat.METADATA_KEY_TITLE, item.title())
    putLong(MediaMetadataCompat.METADATA_KEY_TRACK_NUMBER, item.trackNumber())
    // The item title is reused for the album and the display title, and the artist is always the
    // same fixed string.
    putString(MediaMetadataCompat.METADATA_KEY_ALBUM, item.title())
    putString(MediaMetadataCompat.METADATA_KEY_ARTIST, "The Holy Bible")
    putString(
        MediaMetadataCompat.METADATA_KEY_MEDIA_URI,
        item.mediaUri(context)
    )
    // This custom key, a fixed flags value and a download status of 0 are set the same way for
    // every item.
    putLong("com.home.bible.verse.prayer.audio.METADATA_KEY_FLAGS", 2)
    putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI, item.albumArtUri())
    putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, item.title())
    putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE, item.subtitle())
    putLong(MediaMetadataCompat.METADATA_KEY_DOWNLOAD_STATUS, 0)
    return this
}
