/*
 * Gson target for a related-videos reply: a success flag, an error message and a list of Video
 * entries under "videos". The list and its entries may be null.
 */
package com.belmerix.videoplayer.lib.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class RelatedResponse(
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
