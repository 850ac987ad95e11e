/*
 * Holds the data for one podcast or episode row: fromMediaItem builds it from a media browser
 * item, the Parcelable code passes it between components, and the DiffUtil callback compares rows
 * for list updates. writeToParcel and ParcelCreator must keep the same field order. Each nullable
 * scalar is written as a presence int, followed by its value only when present. followedId and
 * visible are declared outside the constructor, so they are neither parcelled nor part of the data
 * class's equals, hashCode or copy.
 */
package com.garvolor.casts.lib

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaMetadataCompat
import androidx.recyclerview.widget.DiffUtil
import app.games.UriParser
import java.net.URI
import java.util.Date

/**
 * Constructor order is also the order createFromParcel passes its reads in, so adding or moving a
 * property means changing both Parcel methods to match.
 */
data class MediaItemData(
    val mediaId: String,
    val title: String,
    var subtitle: String?,
    var albumArtUri: Uri?,
    val duration: Long,
    val pubDate: String?,
    val browsable: Boolean,
    var playbackRes: Int,
    var followed: Boolean? = false,
    var notification: Boolean? = false,
    var bgColor: Int? = null,
    val mediaUri: Uri? = null,
    var description: String? = null,
    var isCollapsed: Boolean? = null,
    val iconUri: Uri? = null,
    var hasBadge: Boolean = false,
    var webLink: Uri? = null,
    var date: Date? = null,
    var currentPosition: Long? = null,
    var downloadUri: URI? = null,
    var trackNumber: Long? = null,
    var isFavorite: Boolean? = false
) : Parcelable {

    /**
     * A null or empty query matches every item. A whitespace-only query passes this check and
     * reaches UriParser.matches trimmed to an empty string.
     */
    fun matchesTitle(query: String?): Boolean {
        if (query.isNullOrEmpty()) return true
        return UriParser.matches(title, query.trim())
    }

    /** MediaBrowserCompat.MediaItem's flag: a podcast is browsable, an episode playable. */
    val mediaType: Int get() = if (browsable) MediaBrowserCompat.MediaItem.FLAG_BROWSABLE else MediaBrowserCompat.MediaItem.FLAG_PLAYABLE

    /** Details screen state (not parcelled): the followed row's id, whether the header shows. */
    var followedId: String? = null
    /**
     * Defaults to true, and because it is not parcelled, a copy recreated from a Parcel always
     * starts visible again.
     */
    var visible: Boolean = true

    /** An episode counts as played once it has a stored position. */
    val isPlayed: Boolean get() = hasPosition()

    // True when a playback position greater than zero is stored
    fun hasPosition(): Boolean {
        // Copying the var into a local lets the null check smart-cast it. For example, null gives
        // false, 0 gives false and 1500 gives true.
        val position = currentPosition
        return position != null && position > 0L
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Booleans are written as ints, 1 or 0. Uris go through writeParcelable, and a null Uri is
     * accepted and read back as null.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(mediaId)
        out.writeString(title)
        out.writeString(subtitle)
        out.writeParcelable(albumArtUri, flags)
        out.writeLong(duration)
        out.writeString(pubDate)
        out.writeInt(if (browsable) 1 else 0)
        out.writeInt(playbackRes)
        // For example, null writes [0], false writes [1, 0] and true writes [1, 1]. The reader
        // reads the second int only when the first is non-zero, so both sides must agree on this
        // pattern.
        if (followed != null) {
            out.writeInt(1)
            out.writeInt(if (followed!!) 1 else 0)
        } else {
            out.writeInt(0)
        }
        if (notification != null) {
            out.writeInt(1)
            out.writeInt(if (notification!!) 1 else 0)
        } else {
            out.writeInt(0)
        }
        if (bgColor != null) {
            out.writeInt(1)
            out.writeInt(bgColor!!)
        } else {
            out.writeInt(0)
        }
        out.writeParcelable(mediaUri, flags)
        out.writeString(description)
        if (isCollapsed != null) {
            out.writeInt(1)
            out.writeInt(if (isCollapsed!!) 1 else 0)
        } else {
            out.writeInt(0)
        }
        out.writeParcelable(iconUri, flags)
        out.writeInt(if (hasBadge) 1 else 0)
        out.writeParcelable(webLink, flags)
        // Date and URI go through Java serialization, and a null value reads back as null.
        out.writeSerializable(date)
        if (currentPosition != null) {
            out.writeInt(1)
            out.writeLong(currentPosition!!)
        } else {
            out.writeInt(0)
        }
        out.writeSerializable(downloadUri)
        if (trackNumber != null) {
            out.writeInt(1)
            out.writeLong(trackNumber!!)
        } else {
            out.writeInt(0)
        }
        if (isFavorite != null) {
            out.writeInt(1)
            out.writeInt(if (isFavorite!!) 1 else 0)
        } else {
            out.writeInt(0)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<MediaItemData> = ParcelCreator()

        /**
         * A single shared instance serves every list, since the callback keeps no state.
         */
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<MediaItemData>() {
            override fun areItemsTheSame(oldItem: MediaItemData, newItem: MediaItemData): Boolean {
                return oldItem.mediaId == newItem.mediaId
            }

            // Only the fields listed below are compared. A change confined to title, subtitle,
            // album art, duration, isFavorite or trackNumber alone reports the contents as
            // unchanged, so the row is not rebound.
            override fun areContentsTheSame(
                oldItem: MediaItemData,
                newItem: MediaItemData
            ): Boolean {
                return oldItem.mediaId == newItem.mediaId &&
                        oldItem.playbackRes == newItem.playbackRes &&
                        oldItem.bgColor == newItem.bgColor &&
                        oldItem.followed == newItem.followed &&
                        oldItem.description == newItem.description &&
                        oldItem.isCollapsed == newItem.isCollapsed &&
                        oldItem.notification == newItem.notification &&
                        oldItem.pubDate == newItem.pubDate &&
                        oldItem.currentPosition == newItem.currentPosition
            }
        }

        fun getDiffCallback(): DiffUtil.ItemCallback<MediaItemData> = DIFF_CALLBACK

        /**
         * Everything runs inside runCatching, so any exception, such as a null mediaId hitting the
         * !!, makes this return null instead of throwing. Callers must be ready to skip a null
         * result.
         */
        fun MediaBrowserCompat.MediaItem.fromMediaItem(
            playbackRes: Int,
            loadBadge: Boolean,
            decodeUri: Boolean
        ): MediaItemData? {
            return runCatching {
                val subtitle = description.subtitle ?: ""
                val desc = description
                val title: String = desc?.title?.toString() ?: "NO TITLE"
                val pubDate = desc?.extras?.getString(
                    "com.garvolor.casts.media.METADATA_KEY_PUB_DATE", ""
                ) ?: ""
                // Album art comes from the extras string parsed by UriParser when one is present.
                // Otherwise it falls back to the description's icon Uri, which also happens when
                // the parse returns null.
                val albumArtUri = desc?.extras?.getString(
                    MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI
                )?.let {
                    UriParser.parseUri(it)
                } ?: desc?.iconUri

                // A missing key or missing extras both give a duration of 0.
                val duration = desc?.extras?.getLong(
                    MediaMetadataCompat.METADATA_KEY_DURATION, 0L
                ) ?: 0L
                // Load the badge only if requested
                val hasBadge = if (loadBadge) {
                    desc?.extras?.getBoolean(
                        "com.garvolor.casts.media.METADATA_KEY_HAS_BADGE", false
                    ) ?: false
                } else {
                    false
                }
                // Only playable items read a stored position, and browsable items get 0. A missing
                // key also yields 0, which hasPosition treats as unplayed. For example, a playable
                // episode stored at 42000 gets currentPosition 42000, and isPlayed becomes true.
                val currentPosition: Long? =
                    if (isPlayable) desc?.extras?.getLong(
                        "com.garvolor.casts.media.METADATA_KEY_POSITION", 0L
                    ) else 0L
                // getBoolean without a default returns false when the key is absent.
                val isFavorite = desc?.extras?.getBoolean("com.garvolor.casts.media.METADATA_KEY_IS_FAVORITE") ?: false
                // getLong returns 0 for a missing key, so trackNumber is null only when the extras
                // themselves are null.
                val trackNumber: Long? = desc?.extras?.getLong(
                    MediaMetadataCompat.METADATA_KEY_TRACK_NUMBER
                )
                val mediaItemData = MediaItemData(

                    mediaId = mediaId!!,
                    title = title,
                    subtitle = subtitle.toString(),
                    albumArtUri = albumArtUri,
                    duration = duration,
                    pubDate = if (decodeUri) UriParser.decode(pubDate) else pubDate,
                    browsable = isBrowsable,
                    playbackRes = playbackRes,
                    mediaUri = desc?.mediaUri,
                    iconUri = desc?.iconUri,
                    description = desc?.description?.toString(),
                    hasBadge = hasBadge,
                    date = UriParser.parseDate(pubDate),
                    currentPosition = currentPosition,
                    trackNumber = trackNumber,
                    isFavorite = isFavorite
                )
                mediaItemData
            }.getOrNull()
        }
    }

    /**
     * The reads must follow writeToParcel's exact order. Arguments are evaluated left to right,
     * which keeps the presence int and its value in sequence. mediaId and title must be non-null,
     * or the !! throws.
     */
    class ParcelCreator : Parcelable.Creator<MediaItemData> {
        override fun createFromParcel(parcel: Parcel): MediaItemData {
            return MediaItemData(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readParcelable(MediaItemData::class.java.classLoader),
                parcel.readLong(),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readParcelable(MediaItemData::class.java.classLoader),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readParcelable(MediaItemData::class.java.classLoader),
                parcel.readInt() != 0,
                parcel.readParcelable(MediaItemData::class.java.classLoader),
                parcel.readSerializable() as Date?,
                if (parcel.readInt() == 0) null else parcel.readLong(),
                parcel.readSerializable() as URI?,
                if (parcel.readInt() == 0) null else parcel.readLong(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            )
        }

        /**
         * Returns an array of nulls of the requested size, for the Parcel framework to fill.
         */
        override fun newArray(size: Int): Array<MediaItemData?> {
            return arrayOfNulls(size)
        }
    }
}
