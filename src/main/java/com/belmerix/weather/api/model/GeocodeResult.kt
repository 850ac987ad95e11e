package com.belmerix.weather.api.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** One entry of the reverse-geocode list: the place's name and country code. */
data class GeocodeResult(
    @SerializedName("name") val name: String? = null,
    @SerializedName("country") val country: String? = null
) : Serializable
