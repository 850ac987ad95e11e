package common

import java.text.SimpleDateFormat
import java.util.Locale
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaMetadataCompat
import app.games.FollowedPodcast

/** Keys of the podcast catalog's own metadata fields. */
const val KEY_FLAGS = "com.garvolor.casts.media.METADATA_KEY_FLAGS"
const val KEY_PARENT_ID = "com.garvolor.casts.media.METADATA_KEY_MEDIA_PARENT_ID"
const val KEY_FEED_URL = "com.garvolor.casts.media.METADATA_KEY_FEED_URL"

/** A playable episode of a podcast feed; its album is the feed's [title] (one album per podcast). */
fun MediaMetadataCompat.Builder.fromEpisode(
    episode: ParsedFeed.Episode, title: String?, podcastTitle: String?
): MediaMetadataCompat.Builder = apply {
    // The episode's guid or link identifies the item to the media browser.
    putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, episode.id)
    putString(MediaMetadataCompat.METADATA_KEY_TITLE, episode.title)
    putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, episode.title)
    // Artist and subtitle prefer the podcast's title and fall back to the feed title.
    putString(MediaMetadataCompat.METADATA_KEY_ARTIST, podcastTitle ?: title)
    putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE, podcastTitle ?: title)
    putString(MediaMetadataCompat.METADATA_KEY_ALBUM, title)
    putString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI, episode.mediaUrl)
    putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_DESCRIPTION, episode.description)
    // Epoch milliseconds as a decimal string; with no date neither date key is written.
    episode.pubDate?.let { putString(MediaMetadataCompat.METADATA_KEY_DATE, it.time.toString()) }
    // MediaItemData reads the date under this key, in the feed's (RFC 822) form.
    episode.pubDate?.let { putString("com.garvolor.casts.media.METADATA_KEY_PUB_DATE", SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z", Locale.US).format(it)) }
    // Episodes are playable only; feed entries carry 0 and followed podcasts are browsable.
    putLong(KEY_FLAGS, MediaBrowserCompat.MediaItem.FLAG_PLAYABLE.toLong())
}

/** The podcast's own entry (title, description, art) read from its feed. */
fun MediaMetadataCompat.Builder.fromFeed(feed: ParsedFeed): MediaMetadataCompat.Builder = apply {
    putString(MediaMetadataCompat.METADATA_KEY_TITLE, feed.title)
    putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, feed.title)
    putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_DESCRIPTION, feed.description)
    putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI, feed.imageUrl)
    // 0: the feed entry is neither playable nor browsable.
    putLong(KEY_FLAGS, 0L)
}

/** A copy of [metadata] (text and number fields) filed under [podcastId]. */
fun MediaMetadataCompat.Builder.fromMetadata(metadata: MediaMetadataCompat, podcastId: String): MediaMetadataCompat.Builder = apply {
    // Only text and long values are copied; bitmaps, ratings and other types are dropped.
    for (key in metadata.keySet()) {
        when (val value = metadata.bundle.get(key)) {
            is CharSequence -> putText(key, value)
            is Long -> putLong(key, value)
        }
    }
    // Set after the copy, so it replaces any parent id the source had.
    putString(KEY_PARENT_ID, podcastId)
}

/** A followed podcast as a browsable item of the home (__HOME__) section. */
fun MediaMetadataCompat.Builder.fromFollowedPodcast(podcast: FollowedPodcast): MediaMetadataCompat.Builder = apply {
    putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, podcast.id)
    putString(MediaMetadataCompat.METADATA_KEY_TITLE, podcast.title)
    putString(MediaMetadataCompat.METADATA_KEY_ARTIST, podcast.subtitle)
    putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI, podcast.iconUri)
    putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI, podcast.albumArtUri)
    putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_DESCRIPTION, podcast.description)
    putString(MediaMetadataCompat.METADATA_KEY_GENRE, podcast.primaryGenre)
    putString(KEY_FEED_URL, podcast.feed)
    // Followed podcasts always sit under the home section.
    putString(KEY_PARENT_ID, "__HOME__")
    // Browsable, not playable: selecting it opens its children.
    putLong(KEY_FLAGS, MediaBrowserCompat.MediaItem.FLAG_BROWSABLE.toLong())
}
