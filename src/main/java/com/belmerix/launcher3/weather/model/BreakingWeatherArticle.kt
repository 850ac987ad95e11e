/*
 * Holds a breaking weather article read by Gson; each field maps to the JSON key of the same name,
 * and only postUrl may be null.
 */
package com.belmerix.launcher3.weather.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class BreakingWeatherArticle(
    @SerializedName("id") val id: Int,
    @SerializedName("name") val name: String,
    @SerializedName("title") val title: String,
    @SerializedName("description") val description: String,
    @SerializedName("featuredImage") val featuredImage: String,
    @SerializedName("postUrl") val postUrl: String?
)
