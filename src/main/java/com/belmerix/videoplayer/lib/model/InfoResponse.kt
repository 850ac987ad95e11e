/*
 * Gson target for an info reply: a success flag, an error message, and one Video read from the
 * "videos" key; absent keys keep false and null.
 */
package com.belmerix.videoplayer.lib.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class InfoResponse(
        @field:Expose
        @field:SerializedName("success")
        val isSuccess: Boolean = false,
        @field:Expose
        @field:SerializedName("errorMsg")
        val errorMsg: String? = null,
        @field:Expose
        @field:SerializedName("videos")
        val video: Video? = null
)
