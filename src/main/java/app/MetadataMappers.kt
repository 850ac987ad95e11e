/*
 * Fills a MediaMetadataCompat.Builder for each kind of item the media browser lists: last played,
 * news, played and queued episodes. Each mapper writes into the builder it is given and returns
 * that same builder, and the caller builds it. Every mapper stamps KEY_PARENT_ID with its
 * section's id. Three of the four add a flags value marking the item playable or browsable, and
 * three store a playback position under KEY_POSITION.
 */
package app

import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaMetadataCompat
import app.games.LastPlayedEpisode
import app.games.NewsPodcast
import app.games.PlayedEpisode
import app.games.UpNextEpisode
import common.KEY_FEED_URL
import common.KEY_FLAGS
import common.KEY_PARENT_ID

/**
 * Key for the stored playback position, written by the last played, played and queue mappers.
 */
private const val KEY_POSITION = "com.garvolor.casts.media.METADATA_KEY_POSITION"

/** The last played episode, playable from where it stopped, in the __RECENT__ section. */
object LastPlayedMetadataMapper {
    fun toMetadata(builder: MediaMetadataCompat.Builder, episode: LastPlayedEpisode): MediaMetadataCompat.Builder = builder.apply {
        putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, episode.mediaId)
        putString(MediaMetadataCompat.METADATA_KEY_TITLE, episode.title)
        putString(MediaMetadataCompat.METADATA_KEY_ARTIST, episode.subtitle)
        putString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI, episode.mediaUri)
        putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI, episode.iconUri)
        // The album field carries the section id as well as KEY_PARENT_ID.
        putString(MediaMetadataCompat.METADATA_KEY_ALBUM, "__RECENT__")
        putString(KEY_PARENT_ID, "__RECENT__")
        putLong(KEY_POSITION, episode.position)
        // FLAG_PLAYABLE is an Int, and metadata longs need it widened.
        putLong(KEY_FLAGS, MediaBrowserCompat.MediaItem.FLAG_PLAYABLE.toLong())
    }
}

/** A news podcast as a browsable item of the __NEWS__ section. */
object NewsMetadataMapper {
    fun toMetadata(builder: MediaMetadataCompat.Builder, podcast: NewsPodcast): MediaMetadataCompat.Builder = builder.apply {
        putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, podcast.id)
        putString(MediaMetadataCompat.METADATA_KEY_TITLE, podcast.title)
        putString(MediaMetadataCompat.METADATA_KEY_ARTIST, podcast.subtitle)
        putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI, podcast.iconUri)
        putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI, podcast.albumArtUri)
        putString(KEY_FEED_URL, podcast.feed)
        putString(KEY_PARENT_ID, "__NEWS__")
        // Marked browsable rather than playable, and no media URI is set for it.
        putLong(KEY_FLAGS, MediaBrowserCompat.MediaItem.FLAG_BROWSABLE.toLong())
    }
}

/** A played episode: its catalog entry with the stored position and favourite flag. */
object PlayedEpisodeMetadataMapper {
    fun toMetadata(builder: MediaMetadataCompat.Builder, metadata: MediaMetadataCompat, episode: PlayedEpisode): MediaMetadataCompat.Builder =
        builder.apply {
            // Copies the catalog entry key by key. CharSequence values go in as text and Long
            // values as longs, and a value of any other type is dropped.
            for (key in metadata.keySet()) {
                when (val value = metadata.bundle.get(key)) {
                    is CharSequence -> putText(key, value)
                    is Long -> putLong(key, value)
                }
            }
            // These three are written after the copy, so they replace any values with the same
            // keys from the catalog entry.
            putString(KEY_PARENT_ID, "__PLAYED_EPISODES__")
            putLong(KEY_POSITION, episode.position)
            // The favourite flag is stored as the string true or false, not as a long.
            putString("com.garvolor.casts.media.METADATA_KEY_IS_FAVORITE", episode.isFavorite.toString())
        }
}

/** An up-next episode, playable, in the __QUEUE__ section. */
object QueueMetadataMapper {
    fun toMetadata(builder: MediaMetadataCompat.Builder, episode: UpNextEpisode): MediaMetadataCompat.Builder = builder.apply {
        putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, episode.episodeId)
        putString(MediaMetadataCompat.METADATA_KEY_TITLE, episode.title)
        putString(MediaMetadataCompat.METADATA_KEY_ARTIST, episode.subtitle)
        putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_DESCRIPTION, episode.description)
        putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI, episode.iconUri)
        putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI, episode.albumArtUri)
        // The media URI here is the episode's feed value.
        putString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI, episode.feed)
        putString(MediaMetadataCompat.METADATA_KEY_ALBUM, "__QUEUE__")
        putString(KEY_PARENT_ID, "__QUEUE__")
        // A null position is stored as 0.
        putLong(KEY_POSITION, episode.position ?: 0L)
        putLong(KEY_FLAGS, MediaBrowserCompat.MediaItem.FLAG_PLAYABLE.toLong())
    }
}
