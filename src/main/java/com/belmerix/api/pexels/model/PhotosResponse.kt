package com.belmerix.api.pexels.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * This is the model class for a PhotosResponse.
 *
 * @property photos   Photos
 */
class PhotosResponse : Serializable {
    /**
     * Paging fields are private and unread here; only the photos list is exposed.
     */
    @SerializedName("page")
    private var page: Int = 0

    @SerializedName("per_page")
    private var perPage: Int = 0

    @SerializedName("total_results")
    private var totalResults: Int = 0

    /**
     * Null when the "photos" key is absent, distinct from an empty list.
     */
    @SerializedName("photos")
    val photos: List<Photo>? = null

    companion object {
        private const val CLASS_VERSION = 1
    }
}
