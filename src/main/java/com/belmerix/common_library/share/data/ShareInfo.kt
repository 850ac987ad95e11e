/*
 * Common string fields that each kind of share configuration must provide; being sealed, its
 * subclasses form a closed set.
 */
package com.belmerix.common_library.share.data

sealed class ShareInfo {
    abstract val collectionId: String
    abstract val message: String
    abstract val adUnitId: String
    abstract val adScreenName: String
    abstract val appUrl: String
    abstract val adjustImpressionToken: String
    abstract val adjustClickToken: String
}
