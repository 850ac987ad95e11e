/*
 * Holds one page of sponsored-content results parsed by Gson: a result id, start and end
 * positions, a total count, a validity value, errors and articles. Every field has a default, so
 * missing JSON keys still yield a usable object. It also writes itself to an Android Parcel and
 * passes each nested error and article to that type's own parcel code.
 */
package com.belmerix.spoco.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
data class SponsoredContentResponse(

    @Expose
    @SerializedName("resultId")
    val resultId: String? = null,

    @Expose
    @SerializedName("startResult")
    val startResult: Int = 0,

    @Expose
    @SerializedName("endResult")
    val endResult: Int = 0,

    @Expose
    @SerializedName("totalResults")
    val totalResults: Int = 0,

    @Expose
    @SerializedName("validFor")
    val validFor: Int = 0,

    @Expose
    @SerializedName("errors")
    val errors: List<SponsoredContentError> = listOf(),

    @Expose
    @SerializedName("articles")
    val articles: List<SponsoredContentArticle> = listOf()

) : Parcelable {

    /**
     * Scalars are written first, then each list. With two errors and one article, the stream is
     * the five header values, 2, two error records, 1 and one article record.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // resultId may be null, and readString gives it back as null on the reading side.
        parcel.writeString(resultId)
        parcel.writeInt(startResult)
        parcel.writeInt(endResult)
        parcel.writeInt(totalResults)
        parcel.writeInt(validFor)
        parcel.writeInt(errors.size)
        errors.forEach { it.writeToParcel(parcel, flags) }
        parcel.writeInt(articles.size)
        articles.forEach { it.writeToParcel(parcel, flags) }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SponsoredContentResponse> {
        override fun createFromParcel(parcel: Parcel): SponsoredContentResponse {
            val resultId = parcel.readString()
            val startResult = parcel.readInt()
            val endResult = parcel.readInt()
            val totalResults = parcel.readInt()
            val validFor = parcel.readInt()
            // Each list is written as its size followed by its items
            val errorCount = parcel.readInt()
            // Capacity is set from the count, so adding the items never resizes the list.
            val errors = ArrayList<SponsoredContentError>(errorCount)
            repeat(errorCount) { errors.add(SponsoredContentError.CREATOR.createFromParcel(parcel)) }
            val articleCount = parcel.readInt()
            val articles = ArrayList<SponsoredContentArticle>(articleCount)
            repeat(articleCount) { articles.add(SponsoredContentArticle.CREATOR.createFromParcel(parcel)) }
            return SponsoredContentResponse(resultId, startResult, endResult, totalResults, validFor, errors, articles)
        }

        override fun newArray(size: Int): Array<SponsoredContentResponse?> {
            return arrayOfNulls(size)
        }
    }
}
