package com.belmerix.weather.api.model.param

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** A day's temperatures (daily forecast `temp`). */
data class Temp(
    @SerializedName("day") val day: Double? = null,
    @SerializedName("min") val tempMin: Double? = null,
    @SerializedName("max") val tempMax: Double? = null,
    @SerializedName("night") val night: Double? = null
) : Serializable
