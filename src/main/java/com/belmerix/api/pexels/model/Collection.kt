package com.belmerix.api.pexels.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * This is the model class for a Collection
 *
 * @property id            Collection id
 * @property title         Collection title
 * @property totalResults  Collection total results
 * @property photos        Collection of photos
 */
class Collection : Serializable {
    /**
     * Fields are filled by Gson from JSON keys named in each annotation; a key missing from the
     * response leaves the field null or zero.
     */
    @SerializedName("id")
    val id: String? = null

    @SerializedName("title")
    val title: String? = null

    @SerializedName("description")
    private val description: String? = null

    @SerializedName("page")
    private var page: Int = 0

    @SerializedName("per_page")
    private var perPage: Int = 0

    @SerializedName("total_results")
    val totalResults: Int = 0

    @SerializedName("photos")
    val photos: List<Photo>? = null

    companion object {
        /**
         * Unused in the shown code; this is not serialVersionUID, so Java serialization still
         * computes its own version.
         */
        private const val CLASS_VERSION = 1
    }
}
