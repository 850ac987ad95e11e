/*
 * Holds the settings for a share whose background is given by a URL string instead of a resource
 * id.
 */
package com.belmerix.common_library.share.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelize writes only the primary constructor properties to the Parcel.
 */
@Parcelize
data class ShareInfoWithRemoteInitial(
    override val collectionId: String,
    val backGroundImageUrl: String,
    override val message: String,
    override val adUnitId: String,
    override val adScreenName: String,
    override val appUrl: String,
    override val adjustImpressionToken: String,
    override val adjustClickToken: String
) : ShareInfo(),Parcelable
