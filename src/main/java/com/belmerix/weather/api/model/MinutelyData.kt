package com.belmerix.weather.api.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** One minute of the minutely forecast: time and precipitation volume. */
data class MinutelyData(
    @SerializedName("dt") val dt: Int? = null,
    @SerializedName("precipitation") val precipitation: Double? = null
) : Serializable
