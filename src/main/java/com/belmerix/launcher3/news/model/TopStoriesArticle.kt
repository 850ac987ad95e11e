/*
 * Holds one news article as Gson reads it from short JSON keys, with an optional nested Images
 * record and a target string. The target defaults to TARGET_INTERNAL. The class is Parcelable:
 * writeToParcel writes the scalar fields in order, then a 0 or 1 flag followed by the Images
 * fields when present, and finally target. TopStoriesArticleCreator reads the values back in the
 * same order, checking the flag to decide whether to hand the parcel to Images.CREATOR.
 */
package com.belmerix.launcher3.news.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
data class TopStoriesArticle(
    @SerializedName("id")
    @Expose
    var id: Int = 0,
    @SerializedName("fi")
    @Expose
    var sourceId: Int = 0,
    @SerializedName("ui")
    @Expose
    var link: String? = null,
    @SerializedName("t")
    @Expose
    var title: String? = null,
    @SerializedName("b")
    @Expose
    var body: String? = null,
    @SerializedName("im")
    @Expose
    var image: String? = null,
    @SerializedName("cu")
    @Expose
    var subscriptionLink: String? = null,
    @SerializedName("pd")
    @Expose
    var publishDate: String? = null,
    @SerializedName("cd")
    @Expose
    var createdDate: String? = null,
    @SerializedName("rci")
    @Expose
    var rci: Int = 0,
    @SerializedName("fn")
    @Expose
    var source: String? = null,
    @SerializedName("rc")
    @Expose
    var category: String? = null,
    @SerializedName("fm")
    @Expose
    var images: Images? = null,
    @SerializedName("target")
    @Expose
    var target: String = TARGET_INTERNAL
) : Parcelable {

    /**
     * Builds an article with only a target set. A null target falls back to TARGET_INTERNAL, and
     * every other field keeps its default of 0 or null.
     */
    constructor(target: String? = null) : this(
        id = 0,
        sourceId = 0,
        target = target ?: TARGET_INTERNAL
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeInt(id)
            writeInt(sourceId)
            writeString(link)
            writeString(title)
            writeString(body)
            writeString(image)
            writeString(subscriptionLink)
            writeString(publishDate)
            writeString(createdDate)
            writeInt(rci)
            writeString(source)
            writeString(category)
            // A presence flag comes before the nested record, so the reader knows whether Images
            // data follows. For example, a null images field writes only 0, and the next value in
            // the parcel is target.
            if (images == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // The Images fields go inline into this same parcel, directly after the flag.
                images!!.writeToParcel(parcel, flags)
            }
            // Target is written last, so it must also be read last.
            writeString(target)
        }
    }

    class TopStoriesArticleCreator : Parcelable.Creator<TopStoriesArticle> {
        override fun createFromParcel(parcel: Parcel): TopStoriesArticle {
            // When the flag is 0, the reader skips Images entirely. Target is declared non-null
            // and is always written, so its readString result is asserted non-null.
            return TopStoriesArticle(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                if (0 == parcel.readInt()) null else Images.CREATOR.createFromParcel(parcel),
                parcel.readString()!!
            )
        }

        override fun newArray(i: Int): Array<TopStoriesArticle?> {
            return arrayOfNulls(i)
        }
    }

    companion object {
        /**
         * These are the two target constants. TARGET_INTERNAL is the default both for Gson-built
         * objects and for the secondary constructor.
         */
        const val TARGET_CCT = "cct"
        const val TARGET_INTERNAL = "internal"
        @JvmField
        val CREATOR: Parcelable.Creator<TopStoriesArticle> = TopStoriesArticleCreator()
    }
}
