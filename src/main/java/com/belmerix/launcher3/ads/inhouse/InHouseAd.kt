/*
 * Holds one in-house ad as Gson maps it from JSON, using the SerializedName keys, and lets it be
 * passed between components as a Parcelable. writeToParcel and createFromParcel must handle the
 * four strings in the same order: adSize, assetUrl, clickUrl, impressionUrl.
 */
package com.belmerix.launcher3.ads.inhouse

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
data class InHouseAd(
    @SerializedName("adSize")
    @Expose
    var adSize: String,
    @SerializedName("assetUrl")
    @Expose
    var assetUrl: String,
    @SerializedName("clickUrl")
    @Expose
    var clickUrl: String,
    @SerializedName("impressionUrl")
    @Expose
    var impressionUrl: String?,
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(adSize)
        parcel.writeString(assetUrl)
        parcel.writeString(clickUrl)
        parcel.writeString(impressionUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<InHouseAd> = object : Parcelable.Creator<InHouseAd> {
            override fun createFromParcel(parcel: Parcel): InHouseAd {
                // The first three fields are non-null, so a null read here throws
                // NullPointerException; only impressionUrl may be null.
                return InHouseAd(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<InHouseAd?> {
                return arrayOfNulls(size)
            }
        }
    }
}
