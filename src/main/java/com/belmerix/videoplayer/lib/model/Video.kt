/*
 * Holds one video's metadata, which Gson reads from JSON keys and Android passes between
 * components as a Parcelable. Callers either use the primary constructor or chain Builder setters
 * and call build(), which goes through the private constructor into the primary one. writeToParcel
 * and Creator.createFromParcel must read and write the fields in the same order. Before the image
 * and the user it writes an int flag that marks whether that object is present.
 */
package com.belmerix.videoplayer.lib.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default of null or 0, so callers can leave any field out. image is the
 * only var, so it can be replaced after construction.
 */
data class Video constructor(

        @Expose
        @SerializedName("provider")
        val provider: String? = null,

        @Expose
        @SerializedName("id")
        val id: String? = null,

        @Expose
        @SerializedName("title")
        val title: String? = null,

        @Expose
        @SerializedName("description")
        val description: String? = null,

        @Expose
        @SerializedName("url")
        val url: String? = null,

        @Expose
        @SerializedName("views")
        val views: String? = null,

        @Expose
        @SerializedName("duration")
        val duration: Long = 0,

        @Expose
        @SerializedName("image")
        var image: Image? = null,

        @Expose
        @SerializedName("user")
        val user: User? = null

) : Parcelable {

    /**
     * Builder values are passed by position, so this list must follow the primary constructor's
     * parameter order.
     */
    private constructor(builder: Video.Builder) : this(
            builder.provider,
            builder.id,
            builder.title,
            builder.description,
            builder.url,
            builder.views,
            builder.duration,
            builder.image,
            builder.user)

    /**
     * Each setter stores its value and returns the same Builder so calls can be chained, and unset
     * fields keep their defaults. For example, Builder().id("a").build() gives a Video whose id is
     * "a", whose duration is 0 and whose other fields are null.
     */
    class Builder {
        internal var provider: String? = null
        internal var id: String? = null
        internal var title: String? = null
        internal var description: String? = null
        internal var url: String? = null
        internal var views: String? = null
        internal var duration: Long = 0
        internal var image: Image? = null
        internal var user: User? = null

        fun provider(provider: String?): Builder {
            this.provider = provider
            return this
        }

        fun id(id: String?): Builder {
            this.id = id
            return this
        }

        fun title(title: String?): Builder {
            this.title = title
            return this
        }

        fun description(description: String?): Builder {
            this.description = description
            return this
        }

        fun url(url: String?): Builder {
            this.url = url
            return this
        }

        fun views(views: String?): Builder {
            this.views = views
            return this
        }

        fun duration(duration: Long): Builder {
            this.duration = duration
            return this
        }

        fun image(image: Image?): Builder {
            this.image = image
            return this
        }

        fun user(user: User?): Builder {
            this.user = user
            return this
        }

        // Each call makes a new Video from the Builder's current values, so one Builder can
        // produce several Videos.
        fun build(): Video {
            return Video(this)
        }
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order is six strings, then the long duration, then a 0/1 flag for each nested
     * object, followed by that object's own data when the flag is 1. If this order changes,
     * createFromParcel must change to match, or every later field is read wrongly.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(this.provider)
        out.writeString(this.id)
        out.writeString(this.title)
        out.writeString(this.description)
        out.writeString(this.url)
        out.writeString(this.views)
        out.writeLong(this.duration)
        if (this.image == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            this.image!!.writeToParcel(out, flags)
        }

        if (this.user == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // user is a val, so the null check above carries over here; image is a var and needs
            // !! instead.
            this.user.writeToParcel(out, flags)
        }

    }

    class Creator : Parcelable.Creator<Video> {
        override fun createFromParcel(parcel: Parcel): Video {

            // Kotlin evaluates arguments from left to right, so the reads happen in exactly the
            // order writeToParcel wrote them.
            return Video(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readLong(),
                    if (parcel.readInt() == 0) null else Image.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else User.CREATOR.createFromParcel(parcel))

        }

        override fun newArray(size: Int): Array<Video?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Video> = Creator()
    }

}
