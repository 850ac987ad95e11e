/*
 * Holds the settings for a share whose background is a drawable resource id packed in the app,
 * with every other value overriding a ShareInfo property.
 */
package com.belmerix.common_library.share.data

import android.os.Parcelable
import androidx.annotation.DrawableRes
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the Parcel writing and reading code from the primary constructor properties.
 */
@Parcelize
data class ShareInfoWithLocalInitial(
    override val collectionId: String,
    @DrawableRes
    val backGroundImageResId: Int,
    override val message: String,
    override val adUnitId: String,
    override val adScreenName: String,
    override val appUrl: String,
    override val adjustImpressionToken: String,
    override val adjustClickToken: String
) : ShareInfo(),Parcelable
