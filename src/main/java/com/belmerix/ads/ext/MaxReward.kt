/*
 * Maps a nullable reward to count and label strings; count becomes "null" when the reward is
 * absent.
 */
package com.belmerix.ads.ext

import com.applovin.mediation.MaxReward

fun MaxReward?.toMap(): Map<String, String> =
    mapOf(
        "count" to (this?.amount.toString()),
        "element" to (this?.label ?: ""),
    )
