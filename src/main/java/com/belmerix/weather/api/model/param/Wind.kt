package com.belmerix.weather.api.model.param

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** Wind speed, direction and gusts. */
data class Wind(
    @SerializedName("speed") val wind_speed: Double? = null,
    @SerializedName("deg") val wind_deg: Double? = null,
    @SerializedName("gust") val wind_gust: Double? = null
) : Serializable
