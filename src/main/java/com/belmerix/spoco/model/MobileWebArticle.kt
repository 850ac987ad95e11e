/*
 * Holds one article parsed from JSON by Gson, with fields mapped through @SerializedName, and lets
 * it pass between Android components as a Parcelable. writeToParcel and the Parcel constructor
 * must handle fields in the same order. Nested entities and metadata are written by their own
 * writeToParcel and read back through their CREATORs, each after a presence int.
 */
package com.belmerix.spoco.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
data class MobileWebArticle(
    @SerializedName("id") @Expose
    val id: Int,
    @SerializedName("name") @Expose
    val name: String,
    @SerializedName("title") @Expose
    val title: String,
    @SerializedName("description") @Expose
    val description: String?,
    @SerializedName("entities") @Expose
    val entities : List<MobileWebArticleEntity>?,
    @SerializedName("featuredImage") @Expose
    val featuredImage : String?,
    @SerializedName("featuredImageAttribution") @Expose
    var featuredImageAttribution : String?,
    @SerializedName("metaData") @Expose
    val metaData: MobileWebArticleMetaData?,
) : Parcelable{

    /**
     * Reads in exactly the order writeToParcel writes. name and title are asserted non-null, so a
     * parcel holding null there throws NullPointerException.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.run {
            val list = mutableListOf<MobileWebArticleEntity>()
            // With a presence flag of 1, this reads the count and then decodes that many entities.
            // For example, flag 1 then count 2 gives a two-element list, while flag 0 gives null
            // rather than an empty list.
            repeat(readInt()) { list.add(MobileWebArticleEntity.CREATOR.createFromParcel(this)) }
            list
        },
        parcel.readString(),
        parcel.readString(),
        if(parcel.readInt() == 0) null else MobileWebArticleMetaData.CREATOR.createFromParcel(parcel)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(name)
        parcel.writeString(title)
        parcel.writeString(description)
        // Nullable values are preceded by a presence flag: 0 = null, 1 = present
        if (entities == null) parcel.writeInt(0)
        else{
            parcel.writeInt(1)
            // The size goes before the entities so the reader knows how many to decode.
            parcel.writeInt(entities.size)
            for (e in entities) e.writeToParcel(parcel, flags)
        }
        parcel.writeString(featuredImage)
        parcel.writeString(featuredImageAttribution)
        if (metaData == null) parcel.writeInt(0)
        else{
            parcel.writeInt(1)
            metaData.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int = 0

    class ArticleCreator : Parcelable.Creator<MobileWebArticle> {
        override fun createFromParcel(parcel: Parcel) = MobileWebArticle(parcel)

        override fun newArray(size: Int) = arrayOfNulls<MobileWebArticle>(size)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<MobileWebArticle> = ArticleCreator()

    }
}
