/*
 * Holds the settings for a share that carries no background value, only the ShareInfo properties.
 */
package com.belmerix.common_library.share.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelize makes the whole value passable in a Bundle or Intent.
 */
@Parcelize
data class ShareInfoWithRandomInitial(
    override val collectionId: String,
    override val message: String,
    override val adUnitId: String,
    override val adScreenName: String,
    override val appUrl: String,
    override val adjustImpressionToken: String,
    override val adjustClickToken: String
) : ShareInfo(), Parcelable
