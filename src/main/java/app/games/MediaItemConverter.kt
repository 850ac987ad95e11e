package app.games

import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.MediaMetadataCompat
import androidx.media.MediaBrowserServiceCompat
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.MediaMetadata
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource

/** Catalog items to what the browser clients and ExoPlayer take; a media item's id is its audio uri. */
object MediaItemConverter {
    /** The item's description with its whole metadata as extras (what MediaItemData reads: date, position, favourite). */
    fun toDescription(metadata: MediaMetadataCompat): MediaDescriptionCompat = metadata.description.let { d ->
        MediaDescriptionCompat.Builder().setMediaId(d.mediaId).setTitle(d.title).setSubtitle(d.subtitle)
            .setDescription(d.description).setIconUri(d.iconUri).setMediaUri(d.mediaUri)
            .setExtras(Bundle(d.extras ?: Bundle()).apply { putAll(metadata.bundle) }).build()
    }

    fun toMediaItem(metadata: MediaMetadataCompat): MediaItem {
        // Both the id and the uri are UriParser's string for the media uri, not
        // METADATA_KEY_MEDIA_ID.
        val uri = UriParser.parse(metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI)).toString()
        return MediaItem.Builder().setMediaId(uri).setUri(uri).setMediaMetadata(
            MediaMetadata.Builder().setTitle(metadata.getString(MediaMetadataCompat.METADATA_KEY_TITLE))
                .setArtist(metadata.getString(MediaMetadataCompat.METADATA_KEY_ARTIST)).build()
        ).build()
    }

    /**
     * Makes a new progressive factory per item, all sharing the given HTTP data source factory.
     */
    fun toMediaSources(items: List<MediaItem>, factory: DefaultHttpDataSource.Factory): List<MediaSource> =
        items.map { ProgressiveMediaSource.Factory(factory).createMediaSource(it) }
}

/** The cast player's item conversion (exoplayer-cast's own default form). */
class CastMediaItemConverter : com.google.android.exoplayer2.ext.cast.MediaItemConverter

/** Sends a browse result; null children (a failed load) are sent as null. */
object ResultSender {
    /**
     * A Result takes sendResult once. A null result reaches the browser client as an error.
     */
    fun loadDone(result: MediaBrowserServiceCompat.Result<List<MediaBrowserCompat.MediaItem>>, children: List<MediaBrowserCompat.MediaItem>?) =
        result.sendResult(children)
}
