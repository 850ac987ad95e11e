/*
 * Sends one Adjust event, built from the given token, per call.
 */
package com.belmerix.ads.util

import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent

object AdjustUtil {
    @JvmStatic
    fun onAdjustEvent(token: String) {
        val adjustEvent = AdjustEvent(token)
        Adjust.trackEvent(adjustEvent)
    }
}
