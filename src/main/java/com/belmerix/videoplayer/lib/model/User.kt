/*
 * Holds a user's name and link, filled by Gson from the "name" and "link" keys and Parcelable so
 * it can be written to and rebuilt from a Parcel. Builder gathers both values and build hands them
 * to the private constructor. Unlike Image, neither property has a default.
 */
package com.belmerix.videoplayer.lib.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class User(
        @field:Expose
        @field:SerializedName("name")
        val name: String?,
        @field:Expose
        @field:SerializedName("link")
        val link: String?
) : Parcelable {
    private constructor(builder: Builder) : this(builder.name, builder.link)

    /**
     * Name is written before link, and createFromParcel reads two strings in that order, so
     * changing one side alone would swap the values.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
        out.writeString(link)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Both fields start null, so build with no setters called yields a User whose name and link
     * are null.
     */
    class Builder {
        internal var name: String? = null
        internal var link: String? = null

        fun name(name: String?): Builder {
            this.name = name
            return this
        }

        fun link(link: String?): Builder {
            this.link = link
            return this
        }

        fun build(): User {
            return User(this)
        }
    }

    class Creator : Parcelable.Creator<User> {
        override fun createFromParcel(parcel: Parcel): User {
            // Left-to-right argument evaluation makes the first readString the name.
            return User(parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<User?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<User> = Creator()
    }
}
