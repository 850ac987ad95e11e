/*
 * Holds one share configuration and implements Parcelable by hand, so it can be passed inside a
 * Bundle or Intent. writeToParcel writes the seven fields as strings in declaration order, and
 * createFromParcel reads them back in that same order. Any change to the fields must keep both
 * lists aligned.
 */
package com.belmerix.common_library.share.data

import android.os.Parcel
import android.os.Parcelable

data class ShareInfoWithDefaultRemoteInitial(override val collectionId: String, override val message: String, override val adUnitId: String,
                                             override val adScreenName: String, override val appUrl: String, override val adjustImpressionToken: String,
                                             override val adjustClickToken: String): ShareInfo(), Parcelable {
    override fun describeContents(): Int  = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(collectionId)
        out.writeString(message)
        out.writeString(adUnitId)
        out.writeString(adScreenName)
        out.writeString(appUrl)
        out.writeString(adjustImpressionToken)
        out.writeString(adjustClickToken)
    }
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ShareInfoWithDefaultRemoteInitial> = Creator()
    }

    class Creator: Parcelable.Creator<ShareInfoWithDefaultRemoteInitial> {

        /**
         * Each read must return a non-null string; a null value fails with a NullPointerException.
         */
        override fun createFromParcel(source: Parcel) =  ShareInfoWithDefaultRemoteInitial(source.readString()!!, source.readString()!!, source.readString()!!, source.readString()!!, source.readString()!!, source.readString()!!, source.readString()!!)

        override fun newArray(size: Int) = arrayOfNulls<ShareInfoWithDefaultRemoteInitial>(size)
    }
}
