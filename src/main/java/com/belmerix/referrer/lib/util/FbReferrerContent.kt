/*
 * Gson model of the encrypted referrer JSON, an object holding source.data and source.nonce, which
 * FbReferrerUtils.decryptFbContent decrypts.
 */
package com.belmerix.referrer.lib.util

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class FbReferrerContent(
    @Expose
    @SerializedName("source")
    val source: Source
) {
    data class Source(
        @Expose
        @SerializedName("data")
        val data: String,
        @Expose
        @SerializedName("nonce")
        val nonce: String
    )
}
