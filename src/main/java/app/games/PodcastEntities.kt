/*
 * Room entities and column-subset classes of the podcast database, with factories that fill rows
 * from MediaMetadataCompat, directory results and parsed feeds. Entity classes map whole tables.
 * Classes without @Entity name only some columns of one of those tables. The metadata factories
 * read keys through the private text helper. The played-episode factories return null when the
 * media id or uri is missing, while FollowedPodcast.fromMetadata requires the media id.
 */
package app.games

import android.support.v4.media.MediaMetadataCompat
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.garvolor.casts.mediaplayer.network.Podcast
import common.ParsedFeed

/** Metadata key of the podcast (feed) an episode belongs to. */
private const val PARENT_ID = "com.garvolor.casts.media.METADATA_KEY_MEDIA_PARENT_ID"

/**
 * getString yields null for a key the metadata lacks, which the factories turn into defaults or
 * early returns.
 */
private fun MediaMetadataCompat.text(key: String): String? = getString(key)

/** A followed podcast (table followed_podcasts of the podcast database). */
@Entity(tableName = "followed_podcasts")
data class FollowedPodcast(
    @PrimaryKey @ColumnInfo(name = "id") val id: String,
    @ColumnInfo(name = "title") val title: String,
    @ColumnInfo(name = "subtitle") val subtitle: String?,
    @ColumnInfo(name = "feed") val feed: String,
    @ColumnInfo(name = "icon_uri") val iconUri: String,
    @ColumnInfo(name = "album_art_uri") val albumArtUri: String?,
    @ColumnInfo(name = "updated") val updated: String?,
    @ColumnInfo(name = "last_seen") val lastSeen: String?,
    @ColumnInfo(name = "followed_date") val followedDate: Long?,
    @ColumnInfo(name = "notif") val notif: Boolean?,
    @ColumnInfo(name = "description") val description: String?,
    @ColumnInfo(name = "primary_genre") val primaryGenre: String?,
    @ColumnInfo(name = "category") val category: String?
) {
    // Computed from id with no backing field, so Room maps no column to it.
    val podcastId: String get() = id

    companion object {
        /** The podcast a browsable (podcast) item of the catalog stands for, followed now. */
        fun fromMetadata(meta: MediaMetadataCompat): FollowedPodcast {
            // The icon uri doubles as album art when the metadata has none, and is empty when the
            // icon is missing too.
            val icon = meta.text(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI) ?: ""
            // The !! throws when there is no media id. The artist becomes the subtitle, the media
            // uri the feed and the date the updated value. followedDate is now in milliseconds,
            // notif starts on, and last_seen and category start null.
            return FollowedPodcast(
                meta.text(MediaMetadataCompat.METADATA_KEY_MEDIA_ID)!!,
                meta.text(MediaMetadataCompat.METADATA_KEY_TITLE) ?: "",
                meta.text(MediaMetadataCompat.METADATA_KEY_ARTIST),
                meta.text(MediaMetadataCompat.METADATA_KEY_MEDIA_URI) ?: "",
                icon, meta.text(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI) ?: icon,
                meta.text(MediaMetadataCompat.METADATA_KEY_DATE), null, System.currentTimeMillis(), true,
                meta.text(MediaMetadataCompat.METADATA_KEY_DISPLAY_DESCRIPTION),
                meta.text(MediaMetadataCompat.METADATA_KEY_GENRE), null
            )
        }
    }
}

/** A podcast of the news list (table news_podcasts). */
@Entity(tableName = "news_podcasts")
data class NewsPodcast(
    @PrimaryKey @ColumnInfo(name = "id") val id: String,
    @ColumnInfo(name = "title") val title: String,
    @ColumnInfo(name = "subtitle") val subtitle: String?,
    @ColumnInfo(name = "feed") val feed: String,
    @ColumnInfo(name = "icon_uri") val iconUri: String?,
    @ColumnInfo(name = "album_art_uri") val albumArtUri: String?,
    @ColumnInfo(name = "updated") val updated: String?,
    @ColumnInfo(name = "last_seen", defaultValue = "'0'") val lastSeen: String?,
    @ColumnInfo(name = "description") val description: String?
)

/** A podcast of the Bible list (table bible_podcasts). */
@Entity(tableName = "bible_podcasts")
data class BiblePodcast(
    @PrimaryKey @ColumnInfo(name = "id") val id: String,
    @ColumnInfo(name = "title") val title: String,
    @ColumnInfo(name = "subtitle") val subtitle: String?,
    @ColumnInfo(name = "feed") val feed: String,
    @ColumnInfo(name = "icon_uri") val iconUri: String?,
    @ColumnInfo(name = "album_art_uri") val albumArtUri: String?,
    @ColumnInfo(name = "updated") val updated: String?,
    @ColumnInfo(name = "last_seen", defaultValue = "'0'") val lastSeen: String?,
    @ColumnInfo(name = "description") val description: String?
)

/** An episode waiting in the up-next queue (table up_next_queue). */
@Entity(tableName = "up_next_queue")
data class UpNextEpisode(
    @PrimaryKey @ColumnInfo(name = "id") val id: Long,
    @ColumnInfo(name = "episode_id") val episodeId: String,
    @ColumnInfo(name = "title") val title: String?,
    @ColumnInfo(name = "subtitle") val subtitle: String?,
    @ColumnInfo(name = "description") val description: String?,
    @ColumnInfo(name = "iconuri") val iconUri: String?,
    @ColumnInfo(name = "album_art_uri") val albumArtUri: String?,
    @ColumnInfo(name = "feed") val feed: String,
    @ColumnInfo(name = "pos") val position: Long?,
    @ColumnInfo(name = "updated") val updated: String?,
    @ColumnInfo(name = "last_seen") val lastSeen: String?
)

/** The episode played last and where it stopped (table last_podcast_episode, one row). */
@Entity(tableName = "last_podcast_episode")
data class LastPlayedEpisode(
    @PrimaryKey @ColumnInfo(name = "media_id") val mediaId: String,
    @ColumnInfo(name = "title") val title: String?,
    @ColumnInfo(name = "subtitle") val subtitle: String?,
    @ColumnInfo(name = "media_uri") val mediaUri: String,
    @ColumnInfo(name = "icon_uri") val iconUri: String?,
    @ColumnInfo(name = "parent_id") val parentId: String?,
    @ColumnInfo(name = "pos") val position: Long
) {
    companion object {
        /** Null when the item has no media id or no media uri (nothing to resume). */
        fun fromMetadata(meta: MediaMetadataCompat, positionMs: Long): LastPlayedEpisode? {
            // Returning early here and below keeps the non-null mediaId and mediaUri fields
            // filled; every other column may stay null.
            val id = meta.text(MediaMetadataCompat.METADATA_KEY_MEDIA_ID) ?: return null
            val uri = meta.text(MediaMetadataCompat.METADATA_KEY_MEDIA_URI) ?: return null
            // The artist fills subtitle, the parent-id metadata key fills parent_id, and
            // positionMs is stored unchanged in pos.
            return LastPlayedEpisode(
                id, meta.text(MediaMetadataCompat.METADATA_KEY_TITLE), meta.text(MediaMetadataCompat.METADATA_KEY_ARTIST),
                uri, meta.text(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI), meta.text(PARENT_ID), positionMs
            )
        }
    }
}

/** An episode played or marked favourite (table played_episodes). */
@Entity(tableName = "played_episodes")
data class PlayedEpisode(
    @PrimaryKey @ColumnInfo(name = "episode_id") val episodeId: String,
    @ColumnInfo(name = "media_uri") val mediaUri: String,
    @ColumnInfo(name = "pos", defaultValue = "0") val position: Long,
    @ColumnInfo(name = "is_favorite", defaultValue = "0") val isFavorite: Boolean,
    @ColumnInfo(name = "parent_id") val parentId: String?
) {
    /**
     * Alias without a backing field, so Room stores no column for it.
     */
    val mediaId: String get() = episodeId
}

/** The columns of a podcast the directory gives, written to the followed, news and Bible tables. */
data class FullPodcast(
    @ColumnInfo(name = "id") val id: String,
    @ColumnInfo(name = "title") val title: String,
    @ColumnInfo(name = "subtitle") val subtitle: String?,
    @ColumnInfo(name = "feed") val feed: String,
    @ColumnInfo(name = "icon_uri") val iconUri: String,
    @ColumnInfo(name = "album_art_uri") val albumArtUri: String?,
    @ColumnInfo(name = "updated") val updated: String?,
    @ColumnInfo(name = "description") val description: String?
) {
    /**
     * The collection id becomes the string key, and the name falls back to trackName, then to "".
     * artworkUrl100 fills icon_uri (empty when absent) and album_art_uri (null when absent).
     * releaseDate goes to updated and description starts null. feedUrl!! throws when there is no
     * feed url.
     */
    companion object {
        /** Callers pass only podcasts with a feed url and a collection id. */
        fun fromPodcast(podcast: Podcast) = FullPodcast(
            podcast.collectionId.toString(), podcast.collectionName ?: podcast.trackName ?: "",
            podcast.artistName, podcast.feedUrl!!, podcast.artworkUrl100 ?: "", podcast.artworkUrl100,
            podcast.releaseDate, null
        )
    }
}

/** The columns of a podcast its RSS feed refreshes. */
data class PartialPodcast(
    @ColumnInfo(name = "id") val id: String,
    @ColumnInfo(name = "description") val description: String?,
    @ColumnInfo(name = "album_art_uri") val albumArtUri: String?,
    @ColumnInfo(name = "updated") val updated: String?
) {
    /**
     * Example: episodes dated at 1000 ms and 5000 ms plus one without a date give updated "5000";
     * a feed with no dated episode gives null.
     */
    companion object {
        /** updated = the newest episode's date (ms), so last_seen tells whether there is something new. */
        fun fromFeed(feed: ParsedFeed) = PartialPodcast(
            feed.podcastId, feed.description, feed.imageUrl,
            feed.episodes.mapNotNull { it.pubDate?.time }.maxOrNull()?.toString()
        )
    }
}

/** Where an episode was left (played_episodes without its favourite flag). */
data class PartialPlayedEpisode(
    @ColumnInfo(name = "episode_id") val episodeId: String,
    @ColumnInfo(name = "media_uri") val mediaUri: String,
    @ColumnInfo(name = "pos") val position: Long,
    @ColumnInfo(name = "parent_id") val parentId: String?
) {
    companion object {
        /**
         * The same null rules as LastPlayedEpisode.fromMetadata apply, but only id, uri, position
         * and parent id are read, leaving is_favorite untouched.
         */
        fun fromMetadata(meta: MediaMetadataCompat, positionMs: Long): PartialPlayedEpisode? {
            val id = meta.text(MediaMetadataCompat.METADATA_KEY_MEDIA_ID) ?: return null
            val uri = meta.text(MediaMetadataCompat.METADATA_KEY_MEDIA_URI) ?: return null
            // parent_id comes from the app's own parent-id key and is null when the metadata lacks
            // it.
            return PartialPlayedEpisode(id, uri, positionMs, meta.text(PARENT_ID))
        }
    }
}

/** An episode's favourite flag (played_episodes). */
data class EpisodeFavoriteUpdate(
    @ColumnInfo(name = "episode_id") val episodeId: String,
    @ColumnInfo(name = "is_favorite") val isFavorite: Boolean
)

/** A genre's favourite flag (genre_list). */
data class GenreFavoriteUpdate(
    @ColumnInfo(name = "genre_name") val name: String,
    @ColumnInfo(name = "is_favorite") val isFavorite: Boolean
)
