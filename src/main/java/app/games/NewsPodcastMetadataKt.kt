/*
 * Copies a news podcast's fields into a media metadata builder. It also sets fixed album and
 * parent values, custom keys for the feed URL, publication date and badge, and a not-downloaded
 * status. Because of apply, the same builder is returned, so further calls can chain.
 */
package app.games

import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.MediaMetadataCompat

fun MediaMetadataCompat.Builder.fillMetadata(
    newsPodcast: NewsPodcast
) = apply {
    this.putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, newsPodcast.mediaId)
    this.putString(MediaMetadataCompat.METADATA_KEY_TITLE, newsPodcast.title)
    // Every podcast gets the same album value, whatever its own fields.
    this.putString(MediaMetadataCompat.METADATA_KEY_ALBUM, "__HOME__")
    this.putString(
        MediaMetadataCompat.METADATA_KEY_ARTIST, newsPodcast.artist
    )
    this.putString(
        MediaMetadataCompat.METADATA_KEY_MEDIA_URI, newsPodcast.mediaUri
    )
    this.putString(
        MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI, newsPodcast.iconUri
    )
    this.putString(
        MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI, newsPodcast.albumArtUri
    )
    this.putString(
        "com.garvolor.casts.media.METADATA_KEY_MEDIA_PARENT_ID",
        "__NEWS__"
    )
    this.putLong(
        "com.garvolor.casts.media.METADATA_KEY_FLAGS",
        1
    )
    // The feed URL key reuses mediaUri, so it always equals the media URI set above.
    this.putString(
        "com.garvolor.casts.media.METADATA_KEY_FEED_URL",
        newsPodcast.mediaUri
    )
    this.putString(
        "com.garvolor.casts.media.METADATA_KEY_PUB_DATE",
        newsPodcast.pubDate
    )
    // The badge result is stored as text through toString, not as a long.
    this.putString(
        "com.garvolor.casts.media.METADATA_KEY_HAS_BADGE",
        BadgeChecker.hasBadge(newsPodcast.updatedDate, newsPodcast.pubDate).toString()
    )
    // Download status is always reset to not downloaded, whatever the podcast holds.
    this.putLong(
        MediaMetadataCompat.METADATA_KEY_DOWNLOAD_STATUS,
        MediaDescriptionCompat.STATUS_NOT_DOWNLOADED
    )
}
