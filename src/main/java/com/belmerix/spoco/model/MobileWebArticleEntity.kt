/*
 * Represents one content block of an article: a type, a text body and a list of strings. It is
 * parceled as two strings followed by a string list, in the order the Parcel constructor reads
 * them back.
 */
package com.belmerix.spoco.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
data class MobileWebArticleEntity(
    @SerializedName("type") @Expose
    val type: String,
    @SerializedName("content") @Expose
    val content: String,
    @SerializedName("listContent") @Expose
    val listContent: List<String>
) : Parcelable {

    /**
     * All three reads are asserted non-null, so a null string or list in the parcel throws
     * NullPointerException.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.createStringArrayList()!!
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(type)
        dest.writeString(content)
        dest.writeStringList(listContent)
    }

    override fun describeContents(): Int = 0

    class EntityCreator : Parcelable.Creator<MobileWebArticleEntity> {
        override fun createFromParcel(parcel: Parcel): MobileWebArticleEntity {
            return MobileWebArticleEntity(parcel)
        }

        override fun newArray(size: Int): Array<MobileWebArticleEntity?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MobileWebArticleEntity> = EntityCreator()
    }

}
