/*
 * Copies a podcast's fields into a MediaMetadataCompat.Builder so it appears as a browsable media
 * item, with feed URL, parent section and flags under the shared keys. Each populate fills the
 * given builder in place and returns it, so a caller can chain more puts or call build().
 */
package app.games

import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaMetadataCompat
import com.garvolor.casts.mediaplayer.network.Podcast
import common.KEY_FEED_URL
import common.KEY_FLAGS
import common.KEY_PARENT_ID

/** A directory podcast as a browsable catalog item under its section ([Podcast.parentMediaId]). */
object PodcastMetadataMapper {
    fun populate(builder: MediaMetadataCompat.Builder, podcast: Podcast): MediaMetadataCompat.Builder = builder.apply {
        // The numeric directory id becomes the string media id, e.g. 1003 becomes "1003".
        putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, podcast.collectionId.toString())
        // When collectionName is null, trackName is used as the title.
        putString(MediaMetadataCompat.METADATA_KEY_TITLE, podcast.collectionName ?: podcast.trackName)
        putString(MediaMetadataCompat.METADATA_KEY_ARTIST, podcast.artistName)
        putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI, podcast.artworkUrl100)
        // The same artwork URL fills both the icon and the album art.
        putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI, podcast.artworkUrl100)
        putString(MediaMetadataCompat.METADATA_KEY_GENRE, podcast.primaryGenreName)
        putString(MediaMetadataCompat.METADATA_KEY_DATE, podcast.releaseDate)
        putString("com.garvolor.casts.media.METADATA_KEY_CATEGORIES", podcast.category)
        putString(KEY_FEED_URL, podcast.feedUrl)
        putString(KEY_PARENT_ID, podcast.parentMediaId)
        // It is stored as a long because the flag is an int; FLAG_BROWSABLE marks the item as
        // having children rather than being playable.
        putLong(KEY_FLAGS, MediaBrowserCompat.MediaItem.FLAG_BROWSABLE.toLong())
    }
}

/** A stored Bible podcast as a browsable item of the __BIBLE__ section. */
object BibleMetadataMapper {
    fun populate(builder: MediaMetadataCompat.Builder, podcast: BiblePodcast): MediaMetadataCompat.Builder = builder.apply {
        // The Bible podcast's own string id is used as the media id unchanged.
        putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, podcast.id)
        putString(MediaMetadataCompat.METADATA_KEY_TITLE, podcast.title)
        putString(MediaMetadataCompat.METADATA_KEY_ARTIST, podcast.subtitle)
        putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI, podcast.iconUri)
        putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI, podcast.albumArtUri)
        putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_DESCRIPTION, podcast.description)
        putString(KEY_FEED_URL, podcast.feed)
        putString(KEY_PARENT_ID, "__BIBLE__")
        putLong(KEY_FLAGS, MediaBrowserCompat.MediaItem.FLAG_BROWSABLE.toLong())
    }
}
