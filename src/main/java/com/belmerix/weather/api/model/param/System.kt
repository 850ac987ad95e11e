package com.belmerix.weather.api.model.param

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** The `sys` block: sunrise and sunset in epoch seconds. */
data class System(
    @SerializedName("sunrise") val sunrise: Int? = null,
    @SerializedName("sunset") val sunset: Int? = null
) : Serializable
