/*
 * Holds one podcast record that can be decoded with kotlinx.serialization and carried between
 * Android components as a Parcelable. parentMediaId and storeTimestamp are Transient, so JSON
 * decoding leaves them at their defaults, but equals, hashCode and the parcel still include them.
 * writeToParcel and PodcastCreator must stay in step field by field, because the parcel is read
 * back by position. The companion's isValid extension decides which decoded records are usable.
 */
package com.garvolor.casts.mediaplayer.network

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

/**
 * With default Json settings every constructor property without a default, nullable or not, must
 * appear in the input, so only the two Transient fields may be absent.
 */
@Serializable
class Podcast(
    val artistName: String?,
    val artworkUrl100: String?,
    private val artworkUrl60: String?,
    val collectionId: Int?,
    val collectionName: String?,
    private val collectionViewUrl: String?,
    private val country: String,
    val feedUrl: String?,
    private val kind: String?,
    val primaryGenreName: String?,
    val category: String?,
    val releaseDate: String?,
    val trackName: String?,
    private val trackViewUrl: String?,
    private val wrapperType: String?,
    private val timestamp: String?,
    @kotlinx.serialization.Transient
    var parentMediaId: String? = "/",
    @kotlinx.serialization.Transient
    private val storeTimestamp: String? = "",
) : Parcelable {
    /**
     * Zero says the parcel holds no file descriptors.
     */
    override fun describeContents() = 0

    /**
     * Every field is compared, including the Transient ones, so two records decoded from the same
     * JSON become unequal once their parentMediaId values differ.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Podcast) return false

        if (artistName != other.artistName) return false
        if (artworkUrl100 != other.artworkUrl100) return false
        if (artworkUrl60 != other.artworkUrl60) return false
        if (collectionId != other.collectionId) return false
        if (collectionName != other.collectionName) return false
        if (collectionViewUrl != other.collectionViewUrl) return false
        if (country != other.country) return false
        if (feedUrl != other.feedUrl) return false
        if (kind != other.kind) return false
        if (primaryGenreName != other.primaryGenreName) return false
        if (category != other.category) return false
        if (releaseDate != other.releaseDate) return false
        if (trackName != other.trackName) return false
        if (trackViewUrl != other.trackViewUrl) return false
        if (wrapperType != other.wrapperType) return false
        if (timestamp != other.timestamp) return false
        if (parentMediaId != other.parentMediaId) return false
        if (storeTimestamp != other.storeTimestamp) return false

        return true
    }

    /**
     * Uses the same fields in the same order as equals, so equal objects hash alike. A null field
     * adds 0, and country is non-null so it is hashed directly. Each step computes result = 31 *
     * result + fieldHash, so field order changes the value.
     */
    override fun hashCode(): Int {
        var result = artistName?.hashCode() ?: 0
        result = 31 * result + (artworkUrl100?.hashCode() ?: 0)
        result = 31 * result + (artworkUrl60?.hashCode() ?: 0)
        result = 31 * result + (collectionId?.hashCode() ?: 0)
        result = 31 * result + (collectionName?.hashCode() ?: 0)
        result = 31 * result + (collectionViewUrl?.hashCode() ?: 0)
        result = 31 * result + country.hashCode()
        result = 31 * result + (feedUrl?.hashCode() ?: 0)
        result = 31 * result + (kind?.hashCode() ?: 0)
        result = 31 * result + (primaryGenreName?.hashCode() ?: 0)
        result = 31 * result + (category?.hashCode() ?: 0)
        result = 31 * result + (releaseDate?.hashCode() ?: 0)
        result = 31 * result + (trackName?.hashCode() ?: 0)
        result = 31 * result + (trackViewUrl?.hashCode() ?: 0)
        result = 31 * result + (wrapperType?.hashCode() ?: 0)
        result = 31 * result + (timestamp?.hashCode() ?: 0)
        result = 31 * result + (parentMediaId?.hashCode() ?: 0)
        result = 31 * result + (storeTimestamp?.hashCode() ?: 0)
        return result
    }

    /**
     * Private fields are printed too, which is the only way to see them from outside the class.
     */
    override fun toString(): String {
        return "Podcast(artistName=$artistName, " +
                "artworkUrl100=$artworkUrl100, " +
                "artworkUrl60=$artworkUrl60, " +
                "collectionId=$collectionId, " +
                "collectionName=$collectionName, " +
                "collectionViewUrl=$collectionViewUrl, " +
                "country=$country, " +
                "feedUrl=$feedUrl, " +
                "kind=$kind, " +
                "primaryGenreName=$primaryGenreName, " +
                "category=$category, " +
                "releaseDate=$releaseDate, " +
                "trackName=$trackName, " +
                "trackViewUrl=$trackViewUrl, " +
                "wrapperType=$wrapperType, " +
                "timestamp=$timestamp, " +
                "parentMediaId=$parentMediaId, " +
                "storeTimestamp=$storeTimestamp)"
    }

    /**
     * This write order is the parcel layout. createFromParcel reads by position in constructor
     * order, so any added, removed or reordered field has to change both methods the same way.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(artistName)
        out.writeString(artworkUrl100)
        out.writeString(artworkUrl60)
        // A nullable Int is written as a presence flag followed by the value: null gives a single
        // 0, and 42 gives 1 then 42.
        if (collectionId == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(collectionId)
        }
        out.writeString(collectionName)
        out.writeString(collectionViewUrl)
        out.writeString(country)
        out.writeString(feedUrl)
        out.writeString(kind)
        out.writeString(primaryGenreName)
        out.writeString(category)
        out.writeString(releaseDate)
        out.writeString(trackName)
        out.writeString(trackViewUrl)
        out.writeString(wrapperType)
        out.writeString(timestamp)
        // The Transient fields still travel in the parcel, so a parcel round trip keeps
        // parentMediaId even though JSON decoding never sets it.
        out.writeString(parentMediaId)
        out.writeString(storeTimestamp)
    }

    /**
     * Code outside the class reaches isValid by importing it from Podcast.Companion. As an
     * example, a record with a feedUrl but collectionId 0 is rejected.
     */
    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which the Android Parcelable machinery looks
         * up by that name.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Podcast> = PodcastCreator()

        /**
         * Only podcasts with a feedUrl and a non-zero collectionId are valid
         */
        val Podcast.isValid: Boolean
            get() = !(feedUrl.isNullOrEmpty()) &&
                collectionId != null &&
                collectionId != 0
    }

    class PodcastCreator : Parcelable.Creator<Podcast> {
        override fun createFromParcel(parcel: Parcel): Podcast {
            // Kotlin evaluates arguments left to right, so the reads happen in write order. For
            // collectionId the first readInt takes the flag and the second, made only when the
            // flag is not 0, takes the value.
            return Podcast(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        /**
         * Supplies a typed array that Parcel fills when it reads Podcast arrays.
         */
        override fun newArray(size: Int): Array<Podcast?> {
            return arrayOfNulls(size)
        }
    }
}
