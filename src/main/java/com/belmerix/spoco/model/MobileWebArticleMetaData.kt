/*
 * Wraps one required metadata string for an article so Gson can parse it and a Parcel can carry it
 * as that single string.
 */
package com.belmerix.spoco.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
data class MobileWebArticleMetaData(
    @SerializedName("erpm") @Expose
    val erpm: String
) : Parcelable {

    /**
     * erpm is non-nullable, so a null string in the parcel throws NullPointerException here.
     */
    constructor(parcel : Parcel) : this(
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(erpm)
    }

    override fun describeContents(): Int = 0

    class MetaDataCreator : Parcelable.Creator<MobileWebArticleMetaData>{

        override fun createFromParcel(parcel: Parcel) = MobileWebArticleMetaData(parcel)

        override fun newArray(size: Int) = arrayOfNulls<MobileWebArticleMetaData>(size)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<MobileWebArticleMetaData> = MetaDataCreator()
    }
}
