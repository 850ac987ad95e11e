package com.belmerix.weather.api.model.param

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** One condition of a weather entry: OWM condition id, short name, description and icon code ("01d"). */
data class Weather(
    @SerializedName("id") val conditionId: Int? = null,
    @SerializedName("main") val main: String? = null,
    @SerializedName("description") val moreInfo: String? = null,
    @SerializedName("icon") val iconCode: String? = null
) : Serializable
