/*
 * Flattens a possibly null MaxAd into string attributes. Missing fields become empty strings,
 * except latency, which becomes the text "null" when the ad or its waterfall is absent.
 */
package com.belmerix.ads.ext

import com.applovin.mediation.MaxAd

fun MaxAd?.toMap(): Map<String, String> =
    mapOf(
        "ad_type" to (this?.format?.label ?: ""),
        "creative_id" to (this?.creativeId ?: ""),
        "network_name" to (this?.networkName ?: ""),
        "network_placement" to (this?.networkPlacement ?: ""),
        "waterfall_latency" to (this?.waterfall?.latencyMillis.toString()),
        "waterfall_name" to (this?.waterfall?.name ?: ""),
        "waterfall_test_name" to (this?.waterfall?.testName ?: ""),
    )
