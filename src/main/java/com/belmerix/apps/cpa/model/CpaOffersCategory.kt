package com.belmerix.apps.cpa.model

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * One category of the offers market ("Top Games", "Puzzle"...), grouped under its parent tab
 * ("Games" or "Apps") by [parentName]. A data class, so it serves as a map key.
 */
@Keep
@Parcelize
data class CpaOffersCategory(
    @SerializedName("id") val id: Int = 0,
    @SerializedName("name") val name: String? = null,
    @SerializedName("parentId") val parentId: Int = 0,
    @SerializedName("parentName") val parentName: String? = null,
    @SerializedName("order") val order: Int = 0
) : Parcelable
