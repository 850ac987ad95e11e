/*
 * Wraps a list of genre names so it can be both decoded by kotlinx.serialization and passed
 * between Android components as a Parcelable. Equality, hashing and the parcel contents all rest
 * on that single list, which writeToParcel writes and GenresCreator reads back.
 */
package com.garvolor.casts.mediaplayer.network

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
class GenresList(private val genres: List<String>) : Parcelable {
    override fun describeContents() = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GenresList) return false

        if (genres != other.genres) return false

        return true
    }

    override fun hashCode(): Int {
        return genres.hashCode()
    }

    override fun toString(): String = "GenresList(genres=$genres)"

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The whole parcel is this one string list, so createFromParcel must read it back with a
        // single list read and nothing else.
        out.writeStringList(genres)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GenresList> = GenresCreator()
    }

    class GenresCreator : Parcelable.Creator<GenresList> {
        override fun createFromParcel(parcel: Parcel): GenresList {
            return GenresList(parcel.createStringArrayList())
        }

        override fun newArray(size: Int): Array<GenresList?> {
            return arrayOfNulls(size)
        }
    }
}
