package com.belmerix.apps.ata.model

import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

/**
 * ATA API response object
 */
@Keep
@Parcelize
data class AtaOfferResponse(
    @Expose @SerializedName("resultId")
    val resultId: String,
    @Expose @SerializedName("validFor")
    val validFor: Int,
    @Expose @SerializedName("content")
    val content: AtaOffer
) : Parcelable
