/*
 * Holds a sponsored-content query for JSON through Gson and for passing between Android components
 * in a Parcel. It names the device, user class, screen, package and version, plus a result id and
 * start offset that default to "" and 0. The write and read orders of the Parcel must stay
 * identical.
 */
package com.belmerix.spoco.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
data class SponsoredContentRequest(

    @Expose
    @SerializedName("deviceId")
    val deviceId: String,

    @Expose
    @SerializedName("userClass")
    val userClass: String,

    @Expose
    @SerializedName("screenName")
    val screenName: String,

    @Expose
    @SerializedName("packageName")
    val packageName: String,

    @Expose
    @SerializedName("versionCode")
    val versionCode: Int,

    @Expose
    @SerializedName("resultId")
    val resultId: String = "",

    @Expose
    @SerializedName("startFrom")
    val startFrom: Int = 0

) : Parcelable
{
    // Writes fields in constructor order, and createFromParcel reads them back by position.
    // Adding, removing or reordering a field here needs the same change there, or every later
    // value is misread.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(deviceId)
        parcel.writeString(userClass)
        parcel.writeString(screenName)
        parcel.writeString(packageName)
        parcel.writeInt(versionCode)
        parcel.writeString(resultId)
        parcel.writeInt(startFrom)
    }

    // Zero means no file descriptors are written.
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SponsoredContentRequest> {
        override fun createFromParcel(parcel: Parcel): SponsoredContentRequest {
            // The non-null assertions hold for parcels made by writeToParcel, since every String
            // field is non-null. A null at one of those positions throws NullPointerException.
            return SponsoredContentRequest(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readInt())
        }

        override fun newArray(size: Int): Array<SponsoredContentRequest?> {
            return arrayOfNulls(size)
        }
    }
}
