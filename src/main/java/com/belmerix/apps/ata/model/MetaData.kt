/*
 * Carries an app's package name, description, star rating, vote count and price text. Gson reads
 * these from JSON keys whose names differ from the property names, and Android passes them through
 * a Parcel. writeToParcel and MetaDataCreator must use the same field order and types.
 */
package com.belmerix.apps.ata.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
data class MetaData(
    @Expose @SerializedName("googleAppId") val packageName: String,
    @Expose @SerializedName("description") val description: String,
    @Expose @SerializedName("stars") val ratingStars: Double,
    @Expose @SerializedName("votes") val ratingVotes: Int,
    @Expose @SerializedName("price") val price: String) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(packageName)
        out.writeString(description)
        out.writeDouble(ratingStars)
        out.writeInt(ratingVotes)
        out.writeString(price)
    }

    class MetaDataCreator : Parcelable.Creator<MetaData> {
        override fun createFromParcel(source: Parcel): MetaData {
            // Reads back string, string, double, int and string in the order they were written; a
            // null string fails its !! check and throws.
            return MetaData(source.readString()!!, source.readString()!!, source.readDouble(), source.readInt(), source.readString()!!)
        }

        override fun newArray(size: Int): Array<MetaData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MetaData> = MetaDataCreator()
    }
}
