/*
 * Maps one photo object from JSON through Gson and gives it value equality, so two photos read
 * from the same data compare equal. equals and hashCode read the same eleven fields in the same
 * order, including the private photographerId, liked and alt, so equal photos share a hash code.
 * The nested src is compared and hashed through PhotoSource's own equals and hashCode. toString
 * prints every field, private ones included.
 */
package com.belmerix.api.pexels.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * This is the model class for a Photo
 *
 * @property photoId         Photo's id
 * @property url             Photo's url
 * @property width           Photo's width
 * @property height          Photo's height
 * @property photographer    Photo's photographer
 * @property photographerUrl Photo's photographer's url
 */
class Photo : Serializable {
    /**
     * Defaults to 0 when the key is absent, so a missing id looks the same as an id of 0.
     */
    @SerializedName("id")
    val photoId: Long = 0

    @SerializedName("width")
    val width: Int = 0

    @SerializedName("height")
    val height: Int = 0

    @SerializedName("url")
    val url: String? = null

    @SerializedName("photographer")
    val photographer: String? = null

    @SerializedName("photographer_url")
    val photographerUrl: String? = null

    @SerializedName("photographer_id")
    private val photographerId: String? = null

    @SerializedName("avg_color")
    val avgColor: String? = null

    /**
     * Nested object with the URL strings for this photo; null if the key is missing.
     */
    @SerializedName("src")
    val src: PhotoSource? = null

    @SerializedName("liked")
    private val liked: Boolean = false

    @SerializedName("alt")
    private val alt: String? = null

    /**
     * Checks identity first, then type, then each field in turn, and returns false at the first
     * mismatch.
     */
    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is Photo) return false

        if (photoId != o.photoId) return false
        if (width != o.width) return false
        if (height != o.height) return false
        // Each nullable field uses this two-branch test: two nulls match, a null against a value
        // does not, and otherwise String equality decides, so url null with o.url null passes but
        // url null with o.url set fails.
        if (if (url != null) url != o.url else o.url != null)
            return false
        if (if (photographer != null)
                photographer != o.photographer
            else
                o.photographer != null
        )
            return false
        if (if (photographerUrl != null)
                photographerUrl != o.photographerUrl
            else
                o.photographerUrl != null
        )
            return false
        if (if (photographerId != null)
                photographerId != o.photographerId
            else
                o.photographerId != null
        )
            return false
        if (if (avgColor != null) avgColor != o.avgColor else o.avgColor != null)
            return false
        // Delegates to PhotoSource.equals, which compares its eight URL fields.
        if (if (src != null) src != o.src else o.src != null)
            return false
        if (liked != o.liked) return false
        // The last field returns its match result directly instead of returning early on a
        // mismatch.
        return if (alt != null) alt == o.alt else o.alt == null
    }

    override fun hashCode(): Int {
        // Long.hashCode folds the high and low 32 bits, so an id of 5 gives 5; with width 2 and
        // height 3, the next two steps give 157 and then 4870.
        var result = photoId.hashCode()
        result = 31 * result + width
        result = 31 * result + height
        // A null field adds 0, and liked below adds 1 or 0, which keeps the hash in line with the
        // null handling in equals.
        result = 31 * result + (url?.hashCode() ?: 0)
        result = 31 * result + (photographer?.hashCode() ?: 0)
        result = 31 * result + (photographerUrl?.hashCode() ?: 0)
        result = 31 * result + (photographerId?.hashCode() ?: 0)
        result = 31 * result + (avgColor?.hashCode() ?: 0)
        result = 31 * result + (src?.hashCode() ?: 0)
        result = 31 * result + if (liked) 1 else 0
        result = 31 * result + (alt?.hashCode() ?: 0)
        return result
    }

    /**
     * A null field prints as the text null.
     */
    override fun toString(): String {
        return "Photo(id=$photoId" +
                ", width=$width" +
                ", height=$height" +
                ", url=$url" +
                ", photographer=$photographer" +
                ", photographerUrl=$photographerUrl" +
                ", photographerId=$photographerId" +
                ", avgColor=$avgColor" +
                ", src=$src" +
                ", liked=$liked" +
                ", alt=$alt)"
    }

    companion object {
        private const val CLASS_VERSION = 1
    }
}
