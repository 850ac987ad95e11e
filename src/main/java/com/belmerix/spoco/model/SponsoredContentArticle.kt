/*
 * Models one sponsored article from the JSON feed and makes it Parcelable. It also supplies the
 * helpers the rest of the program uses with lists of articles. writeToParcel writes all thirteen
 * properties in declaration order, and SponsoredContentArticleCreator passes them back
 * positionally to the constructor in that same order. LIST_TYPE gives Gson the full generic list
 * type. DIFF_CALLBACK lets RecyclerView's DiffUtil match old and new articles when a list is
 * replaced.
 */
package com.belmerix.spoco.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep
import androidx.recyclerview.widget.DiffUtil

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken

import java.lang.reflect.Type

@Keep
data class SponsoredContentArticle(
    @SerializedName("affiliate")
    @Expose
    var affiliate: String? = null,

    @SerializedName("headline")
    @Expose
    var headline: String? = null,

    @SerializedName("description")
    @Expose
    var description: String? = null,

    @SerializedName("image")
    @Expose
    var image: String? = null,

    @SerializedName("image_scaled")
    @Expose
    var imageScaled: String? = null,

    @SerializedName("link")
    @Expose
    var link: String? = null,

    @SerializedName("icon")
    @Expose
    var icon: String? = null,

    @SerializedName("uid")
    @Expose
    var uid: String? = null,

    @SerializedName("slot")
    @Expose
    var slot: Long = 0L,

    @SerializedName("tags")
    @Expose
    var tags: List<String> = mutableListOf(),

    @SerializedName("target")
    @Expose
    var target: String? = null,

    @SerializedName("sponsoredText")
    @Expose
    var sponsoredText: String? = null,

    @SerializedName("isAd")
    @Expose
    val isAd: Boolean = false
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(affiliate)
        out.writeString(headline)
        out.writeString(description)
        out.writeString(image)
        out.writeString(imageScaled)
        out.writeString(link)
        out.writeString(icon)
        out.writeString(uid)
        out.writeLong(slot)
        // The tags list is written as a string list and read back with createStringArrayList. Its
        // !! assumes a non-null list was written, which holds because tags is non-nullable.
        out.writeStringList(tags)
        out.writeString(target)
        out.writeString(sponsoredText)
        // Parcel has no plain boolean write here, so isAd is stored as 1 or 0, and the reader
        // treats any non-zero value as true.
        out.writeInt(if (isAd) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SponsoredContentArticle> = SponsoredContentArticleCreator()

        @JvmField
        val LIST_TYPE: Type = object : TypeToken<List<SponsoredContentArticle>>() {}.type

        @JvmField
        val DIFF_CALLBACK: DiffUtil.ItemCallback<SponsoredContentArticle> = object : DiffUtil.ItemCallback<SponsoredContentArticle>() {
            override fun areItemsTheSame(
                oldItem: SponsoredContentArticle,
                newItem: SponsoredContentArticle
            ): Boolean {
                // Two articles count as the same item when both affiliate and headline match,
                // including when both are null. A new link or image on that item then counts as a
                // content change, not a new row.
                return oldItem.affiliate == newItem.affiliate && oldItem.headline == newItem.headline
            }

            override fun areContentsTheSame(
                oldItem: SponsoredContentArticle,
                newItem: SponsoredContentArticle
            ): Boolean {
                // The data-class equality compares every constructor property, tags included. Any
                // difference makes DiffUtil rebind the row.
                return oldItem == newItem
            }
        }
    }

    class SponsoredContentArticleCreator : Parcelable.Creator<SponsoredContentArticle> {
        override fun createFromParcel(parcel: Parcel): SponsoredContentArticle {
            // The arguments are positional and must follow writeToParcel's order exactly: eight
            // strings, slot, tags, target, sponsoredText, then isAd.
            return SponsoredContentArticle(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readLong(),
                parcel.createStringArrayList()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<SponsoredContentArticle?> {
            return arrayOfNulls(size)
        }
    }
}
