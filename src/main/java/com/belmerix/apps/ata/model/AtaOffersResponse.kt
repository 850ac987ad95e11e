/*
 * Wraps one page of offers from the ATA API, with paging counts next to the content list, and is
 * Parcelable for use in a Bundle.
 */
package com.belmerix.apps.ata.model

import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

/**
 * Each field is non-null in Kotlin, but Gson fills fields without calling this constructor, so a
 * missing key can still leave null.
 */
@Keep
@Parcelize
data class AtaOffersResponse(
    @Expose @SerializedName("resultId")
    val resultId: String,
    @Expose @SerializedName("validFor")
    val validFor: Int,
    @Expose @SerializedName("pageSize")
    val pageSize: Int,
    @Expose @SerializedName("pageNumber")
    val pageNumber: Int,
    @Expose @SerializedName("totalPages")
    val totalPages: Int,
    @Expose @SerializedName("totalElements")
    val totalElements: Int,
    @Expose @SerializedName("content")
    val content: List<AtaOffer>
) : Parcelable
