/*
 * Pairs one article with a result id and a validFor number from the content response. It parcels
 * them as a string, an int and then the article's own fields.
 */
package com.belmerix.spoco.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
data class MobileWebContentResponse(
    @SerializedName("resultId") @Expose
    val resultId: String,
    @SerializedName("validFor") @Expose
    val validFor: Int,
    @SerializedName("content") @Expose
    val content: MobileWebArticle
) : Parcelable {

    /**
     * The rest of the parcel is handed to MobileWebArticle's CREATOR, which works only because
     * writeToParcel writes content last, after resultId and validFor.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readInt(),
        MobileWebArticle.CREATOR.createFromParcel(parcel)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(resultId)
        parcel.writeInt(validFor)
        content.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int = 0

    class ContentResponseCreator : Parcelable.Creator<MobileWebContentResponse> {

        override fun createFromParcel(parcel: Parcel) = MobileWebContentResponse(parcel)

        override fun newArray(size: Int) = arrayOfNulls<MobileWebContentResponse>(size)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<MobileWebContentResponse> = ContentResponseCreator()
    }
}
