/*
 * Holds the eight URL strings that Gson reads from the src object inside a Photo. Only original,
 * large, medium and small can be read from outside. portrait, landscape, large2x and tiny are
 * private but still take part in equals, hashCode and toString. equals and hashCode walk the same
 * fields in the same order, so equal sources share a hash code, and Photo relies on this when it
 * compares and hashes its src.
 */
package com.belmerix.api.pexels.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * This is the model class for a PhotoSource
 *
 * @property original  Photo source original
 * @property portrait  Photo source portrait
 * @property landscape Photo source landscape
 * @property large2x Photo source large2x
 * @property large Photo source large
 * @property medium  Photo source medium
 * @property small  Photo source small
 * @property tiny  Photo source tiny
 */
class PhotoSource : Serializable {
    /**
     * Like every URL here, it is nullable, and Gson leaves it null when the key is missing.
     */
    @SerializedName("original")
    val original: String? = null

    @SerializedName("portrait")
    private val portrait: String? = null

    @SerializedName("landscape")
    private val landscape: String? = null

    @SerializedName("large2x")
    private val large2x: String? = null

    @SerializedName("large")
    val large: String? = null

    @SerializedName("medium")
    val medium: String? = null

    @SerializedName("small")
    val small: String? = null

    @SerializedName("tiny")
    private val tiny: String? = null

    /**
     * Compares field by field with null safety: two nulls match, a null against a value does not,
     * and the first mismatch returns false.
     */
    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is PhotoSource) return false

        if (if (original != null)
                original != o.original
            else
                o.original != null
        )
            return false
        if (if (portrait != null)
                portrait != o.portrait
            else
                o.portrait != null
        )
            return false
        if (if (landscape != null)
                landscape != o.landscape
            else
                o.landscape != null
        )
            return false
        if (if (large2x != null)
                large2x != o.large2x
            else
                o.large2x != null
        )
            return false
        if (if (large != null) large != o.large else o.large != null)
            return false
        if (if (medium != null) medium != o.medium else o.medium != null)
            return false
        if (if (small != null) small != o.small else o.small != null)
            return false
        // The final field returns its match result directly instead of testing for a mismatch.
        return if (tiny != null) tiny == o.tiny else o.tiny == null
    }

    /**
     * Starts from the hash of original, or 0 if it is null, then multiplies by 31 and adds each
     * next field; a source with every field null hashes to 0, because each step adds 0 to 31 times
     * 0.
     */
    override fun hashCode(): Int {
        var result = original?.hashCode() ?: 0
        result = 31 * result + (portrait?.hashCode() ?: 0)
        result = 31 * result + (landscape?.hashCode() ?: 0)
        result = 31 * result + (large2x?.hashCode() ?: 0)
        result = 31 * result + (large?.hashCode() ?: 0)
        result = 31 * result + (medium?.hashCode() ?: 0)
        result = 31 * result + (small?.hashCode() ?: 0)
        result = 31 * result + (tiny?.hashCode() ?: 0)
        return result
    }

    /**
     * Prints all eight URLs, private ones too, and shows null as the text null.
     */
    override fun toString(): String {
        return "PhotoSource(" +
                "original=$original" +
                ", portrait=$portrait" +
                ", landscape=$landscape" +
                ", large2x=$large2x" +
                ", large=$large" +
                ", medium=$medium" +
                ", small=$small" +
                ", tiny=$tiny)"
    }

    companion object {
        private const val CLASS_VERSION = 1
    }
}
