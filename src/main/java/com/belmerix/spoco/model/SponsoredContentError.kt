/*
 * Models an error result with a numeric code, message and provider, read from JSON by Gson. It is
 * written to and read from a Parcel as an int followed by two nullable strings, in that order.
 */
package com.belmerix.spoco.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
data class SponsoredContentError(
    @SerializedName("code")
    @Expose
    val code: Int = 0,

    @SerializedName("message")
    @Expose
    val message: String? = null,

    @SerializedName("provider")
    @Expose
    val provider: String? = null,

) : Parcelable {
    /**
     * The write order here must match the argument order in createFromParcel below.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(code)
        out.writeString(message)
        out.writeString(provider)
    }

    override fun describeContents(): Int {
        return 0
    }

    class SponsoredContentErrorCreator : Parcelable.Creator<SponsoredContentError> {
        override fun createFromParcel(parcel: Parcel): SponsoredContentError {
            // Kotlin evaluates the arguments left to right, so the two readString calls yield
            // message and then provider, matching the write order.
            return SponsoredContentError(parcel.readInt(), parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<SponsoredContentError?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * CREATOR must be a static field with this exact name for Android to rebuild the error
         * from a Parcel.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<SponsoredContentError> = SponsoredContentErrorCreator()
    }
}
