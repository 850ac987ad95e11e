/*
 * Gson target for a search reply: a success flag, an error message and a nullable list of nullable
 * Video entries under "videos", defaulting to false and null.
 */
package com.belmerix.videoplayer.lib.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class SearchResponse(
        @field:Expose
        @field:SerializedName("success")
        val isSuccess: Boolean = false,
        @field:Expose
        @field:SerializedName("errorMsg")
        val errorMsg: String? = null,
        @field:Expose
        @field:SerializedName("videos")
        val videos: List<Video?>? = null
)
