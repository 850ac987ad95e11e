/*
 * Holds an image's width, height and link, filled by Gson from the "width", "height" and "link"
 * JSON keys and Parcelable so it can be written to and rebuilt from a Parcel. Builder collects the
 * three values with chained setters, and build passes them to the private constructor. CREATOR
 * reads a parcel back into an instance.
 */
package com.belmerix.videoplayer.lib.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Image(
        @field:Expose
        @field:SerializedName("width")
        val width: Int = 0,
        @field:Expose
        @field:SerializedName("height")
        val height: Int = 0,
        @field:Expose
        @field:SerializedName("link")
        val link: String? = null
) : Parcelable {
    private constructor(builder: Builder) : this(builder.width, builder.height, builder.link)

    /**
     * Writes width, height, then link; createFromParcel reads in this same order, so both must
     * change together.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(width)
        out.writeInt(height)
        out.writeString(link)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Unset builder fields keep 0, 0 and null, matching the data class defaults.
     */
    class Builder {
        internal var width: Int = 0
        internal var height: Int = 0
        internal var link: String? = null

        fun width(width: Int): Builder {
            this.width = width
            return this
        }

        fun height(height: Int): Builder {
            this.height = height
            return this
        }

        fun link(link: String?): Builder {
            this.link = link
            return this
        }

        fun build(): Image {
            return Image(this)
        }
    }

    class Creator : Parcelable.Creator<Image> {
        override fun createFromParcel(parcel: Parcel): Image {
            // Arguments evaluate left to right, so the first readInt is width and the second is
            // height.
            return Image(parcel.readInt(), parcel.readInt(), parcel.readString())
        }

        override fun newArray(size: Int): Array<Image?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<Image> = Creator()
    }
}
