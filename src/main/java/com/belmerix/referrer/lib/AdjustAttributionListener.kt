package com.belmerix.referrer.lib

import com.adjust.sdk.AdjustAttribution
import com.adjust.sdk.OnAttributionChangedListener

/**
 * Adjust's attribution: the first one (no app-open conversion yet) is reported as the app open,
 * then marked done; later ones as attribution changes.
 */
abstract class AdjustAttributionListener(private val manager: AttributionManager) : OnAttributionChangedListener {

    abstract fun onReportAppOpen(attributionParams: Map<String, String>, onSuccess: () -> Unit)

    abstract fun onReportAttributionChange(attributionParams: Map<String, String>)

    /**
     * A null attribution still gives all four keys, each with an empty string.
     */
    override fun onAttributionChanged(attribution: AdjustAttribution?) {
        val params = mapOf(
            "network" to attribution?.network, "campaign" to attribution?.campaign,
            "adgroup" to attribution?.adgroup, "creative" to attribution?.creative,
        ).mapValues { it.value ?: "" }
        if (!manager.hasAppOpenConversion()) {
            // The conversion is marked only when the subclass calls onSuccess. Until then every
            // attribution is reported as the app open again.
            onReportAppOpen(params) { manager.setHasAppOpenConversion() }
        } else {
            onReportAttributionChange(params)
        }
    }
}
