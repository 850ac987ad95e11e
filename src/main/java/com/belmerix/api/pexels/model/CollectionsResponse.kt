/*
 * Holds one page of collections read by Gson; the paging counts go into private fields with no
 * getter here, so callers can read only the list.
 */
package com.belmerix.api.pexels.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * This is the model class for a CollectionsResponse.
 *
 * @property collections        Collections
 */
class CollectionsResponse : Serializable {
    @SerializedName("page")
    private var page: Int = 0

    @SerializedName("per_page")
    private var perPage: Int = 0

    @SerializedName("total_results")
    private var totalResults: Int = 0

    /**
     * Stays null when the JSON has no collections key.
     */
    @SerializedName("collections")
    val collections: List<Collection>? = null

    companion object {
        private const val CLASS_VERSION = 1
    }
}
