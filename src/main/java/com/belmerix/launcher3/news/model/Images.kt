/*
 * Holds one image record in several sizes (full, medium, tiny, icon), each with a URL string,
 * height and width, plus id, st, format and upload date. Gson fills the fields by matching the
 * short JSON keys in @SerializedName. The class is also Parcelable: writeToParcel writes every
 * field in declared order, and ImagesCreator reads them back in that same order to call the
 * primary constructor.
 */
package com.belmerix.launcher3.news.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
data class Images(
    @SerializedName("id")
    @Expose
    var id: Int = 0,
    @SerializedName("st")
    @Expose
    var st: Int = 0,
    @SerializedName("it")
    @Expose
    var format: String? = null,
    @SerializedName("u")
    @Expose
    var full: String? = null,
    @SerializedName("h")
    @Expose
    var fullHeight: Int = 0,
    @SerializedName("w")
    @Expose
    var fullWidth: Int = 0,
    @SerializedName("mu")
    @Expose
    var medium: String? = null,
    @SerializedName("mh")
    @Expose
    var mediumHeight: Int = 0,
    @SerializedName("mw")
    @Expose
    var mediumWidth: Int = 0,
    @SerializedName("tu")
    @Expose
    var tiny: String? = null,
    @SerializedName("th")
    @Expose
    var tinyHeight: Int = 0,
    @SerializedName("tw")
    @Expose
    var tinyWidth: Int = 0,
    @SerializedName("iu")
    @Expose
    var icon: String? = null,
    @SerializedName("ih")
    @Expose
    var iconHeight: Int = 0,
    @SerializedName("iw")
    @Expose
    var iconWidth: Int = 0,
    @SerializedName("ud")
    @Expose
    var uploadDate: String? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * A Parcel has no field names, so this write order must exactly match the read order in
     * createFromParcel. A new field has to go at the same position in both methods. Null strings
     * are allowed here.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeInt(id)
            writeInt(st)
            writeString(format)
            writeString(full)
            writeInt(fullHeight)
            writeInt(fullWidth)
            writeString(medium)
            writeInt(mediumHeight)
            writeInt(mediumWidth)
            writeString(tiny)
            writeInt(tinyHeight)
            writeInt(tinyWidth)
            writeString(icon)
            writeInt(iconHeight)
            writeInt(iconWidth)
            writeString(uploadDate)
        }
    }

    class ImagesCreator : Parcelable.Creator<Images> {
        override fun createFromParcel(parcel: Parcel): Images {
            // The arguments are positional, so their order must follow both the constructor
            // parameters and the writes in writeToParcel.
            return Images(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()
            )
        }

        /**
         * The array starts out all null.
         */
        override fun newArray(i: Int): Array<Images?> {
            return arrayOfNulls(i)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Images> = ImagesCreator()
    }
}
