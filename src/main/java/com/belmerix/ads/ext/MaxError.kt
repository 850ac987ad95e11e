/*
 * Turns a possibly null MaxError into string attributes. With no error, code and latency become
 * the text "null" and the other fields become empty strings.
 */
package com.belmerix.ads.ext

import com.applovin.mediation.MaxError

fun MaxError?.toMap(): Map<String, String> =
    mapOf(
        "error_code" to (this?.code.toString()),
        "error_msg" to (this?.message ?: ""),
        "waterfall_latency" to (this?.waterfall?.latencyMillis.toString()),
        "waterfall_name" to (this?.waterfall?.name ?: ""),
        "waterfall_test_name" to (this?.waterfall?.testName ?: ""),
    )
