package com.belmerix.referrer.lib

import com.appsflyer.AppsFlyerConversionListener

/**
 * AppsFlyer's conversion data: the first one (no app-open conversion yet) is reported as the app
 * open, then marked done; later ones and app-open attributions as attribution changes.
 */
abstract class AppsFlyerAttributionListener(private val manager: AttributionManager) : AppsFlyerConversionListener {

    abstract fun onReportAppOpen(attributionParams: Map<String, String>, onSuccess: () -> Unit)

    abstract fun onReportAttributionChange(attributionParams: Map<String, String>)

    override fun onConversionDataSuccess(data: MutableMap<String, Any?>?) {
        // A null map gives empty params. Values become their toString, and null values become "".
        val params = data.orEmpty().mapValues { it.value?.toString() ?: "" }
        if (!manager.hasAppOpenConversion()) {
            // Marked done only through onSuccess. A report that never calls it leaves later
            // conversions reported as the app open.
            onReportAppOpen(params) { manager.setHasAppOpenConversion() }
        } else {
            onReportAttributionChange(params)
        }
    }

    /**
     * Nothing is reported and the conversion stays unmarked.
     */
    override fun onConversionDataFail(error: String?) {}

    /**
     * App-open attributions never count as the app-open conversion and never mark it.
     */
    override fun onAppOpenAttribution(data: MutableMap<String, String>?) = onReportAttributionChange(data.orEmpty())

    override fun onAttributionFailure(error: String?) {}
}
