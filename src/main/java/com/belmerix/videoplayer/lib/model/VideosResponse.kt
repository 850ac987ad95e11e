/*
 * Gson maps the JSON key "items" to videos and "remaining" to remaining, and both have defaults.
 */
package com.belmerix.videoplayer.lib.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class VideosResponse(

        @Expose
        @SerializedName("remaining")
        val remaining: Int = 0,

        @Expose
        @SerializedName("items")
        val videos: List<Video>? = null

)
