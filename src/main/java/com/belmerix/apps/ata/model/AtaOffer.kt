/*
 * Describes one offer read from JSON by Gson; Parcelize generates its Parcelable code so it can
 * travel in a Bundle.
 */
package com.belmerix.apps.ata.model

import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

/**
 * Keep stops code shrinking from renaming the fields that Gson reads through the SerializedName
 * keys.
 */
@Keep
@Parcelize
data class AtaOffer(
    @Expose @SerializedName("id")
    val id: Int,
    @Expose @SerializedName("name")
    val name: String,
    @Expose @SerializedName("title")
    val title: String,
    @Expose @SerializedName("description")
    val description: String?,
    @Expose @SerializedName("entities")
    val entities: List<Entity>?,
    @Expose @SerializedName("featuredImage")
    val featuredImage: String?,
    @Expose @SerializedName("metaData")
    val metaData: MetaData?
) : Parcelable
