/*
 * Holds one page of article results as read from JSON by Gson, and lets Android pass that page
 * between components as a Parcel. writeToParcel writes the scalar fields, then the article count,
 * then each article in list order. MobileWebResponseCreator reads them back in the same order,
 * using the count to know how many MobileWebArticle records follow. Any change to the fields must
 * change both methods in the same way, because the Parcel holds only the values and no field
 * names.
 */
package com.belmerix.spoco.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
data class MobileWebResponse(
    @SerializedName("resultId")
    @Expose
    val resultId: String,

    @SerializedName("validFor")
    @Expose
    val validFor: Int,

    @SerializedName("pageSize")
    @Expose
    val pageSize: Int,

    @SerializedName("pageNumber")
    @Expose
    val pageNumber: Int,

    @SerializedName("totalPages")
    @Expose
    val totalPages: Int,

    @SerializedName("totalElements")
    @Expose
    val totalElements: Int,

    @SerializedName("content")
    @Expose
    val content: List<MobileWebArticle>

) : Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(resultId)
        out.writeInt(validFor)
        out.writeInt(pageSize)
        out.writeInt(pageNumber)
        out.writeInt(totalPages)
        out.writeInt(totalElements)
        // The count goes before the articles so the reader knows how many records to read: three
        // articles write 3 and then three article records, and an empty list writes only 0.
        out.writeInt(content.size)
        for (article in content) {
            // Each article writes its record inline with no separator, so MobileWebArticle's
            // creator must read exactly what this call wrote, or every field after it is misread.
            article.writeToParcel(out, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class MobileWebResponseCreator : Parcelable.Creator<MobileWebResponse> {
        override fun createFromParcel(parcel: Parcel): MobileWebResponse {
            // The !! assumes resultId was written as a non-null string, and a null read here
            // throws.
            val resultId = parcel.readString()!!
            val validFor = parcel.readInt()
            val pageSize = parcel.readInt()
            val pageNumber = parcel.readInt()
            val totalPages = parcel.readInt()
            val totalElements = parcel.readInt()
            val size = parcel.readInt()
            // The list's capacity is set to the known count, so it does not grow while the loop
            // fills it.
            val list = ArrayList<MobileWebArticle>(size)
            repeat(size) {
                list.add(MobileWebArticle.CREATOR.createFromParcel(parcel))
            }
            return MobileWebResponse(
                resultId,
                validFor,
                pageSize,
                pageNumber,
                totalPages,
                totalElements,
                list
            )
        }

        override fun newArray(size: Int): Array<MobileWebResponse?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MobileWebResponse> = MobileWebResponseCreator()
    }
}
