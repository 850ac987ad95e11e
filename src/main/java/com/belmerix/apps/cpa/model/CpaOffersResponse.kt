package com.belmerix.apps.cpa.model

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * One page of CPA offers; [endResult] and [totalResults] tell whether more pages follow and
 * [resultId] names the result set for the next page request.
 */
@Keep
data class CpaOffersResponse(
    @Expose @SerializedName("cpaOffers")
    val cpaOffers: List<CpaOffer> = emptyList(),
    @Expose @SerializedName("endResult")
    val endResult: Int = 0,
    @Expose @SerializedName("totalResults")
    val totalResults: Int = 0,
    @Expose @SerializedName("resultId")
    val resultId: String? = null
)
