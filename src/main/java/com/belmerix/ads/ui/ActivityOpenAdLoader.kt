/*
 * Keeps one native ad preloaded for the activity-open placement and tracks whether it is loading,
 * loaded or expired. The constructor wires a MaxNativeAdLoader to a reporting listener. loadAd
 * starts a request, and the callbacks either store the ad with its load time or clear it. Callers
 * check isLoaded, then render the stored ad and destroy it or the loader afterwards.
 */
package com.belmerix.ads.ui

import android.content.Context
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.belmerix.ads.view.ReportingNativeAdListener
import app.games.AppLogger
import java.util.concurrent.TimeUnit

class ActivityOpenAdLoader(val context: Context, val adUnitId: String) {
    var targetName: String? = null

    var isLoading = false

    var maxAd: MaxAd? = null

    /**
     * Starts at zero, so adAge is huge until the first load and the ad counts as expired.
     */
    var adLoadedAt: Long = 0L
    private val adAge: Long
        get() = System.currentTimeMillis() - adLoadedAt
    private val isAdExpired: Boolean
        get() = adAge > TimeUnit.MINUTES.toMillis(30)
    /**
     * True only for a stored ad under 30 minutes old. For example, an ad loaded at minute 0 still
     * counts at minute 29 and is rejected at minute 31.
     */
    val isLoaded: Boolean
        get() = maxAd != null && !isAdExpired

    private var adLoader: MaxNativeAdLoader? = null

    init {
        val loader = MaxNativeAdLoader(adUnitId, context)
        val listener = object : ReportingNativeAdListener(
            context, loader.adUnitId, "activity_open"
        ) {
            // Recomputed on every read, so reports carry whatever targetName is set at that
            // moment.
            override val additionalAttrs: Map<String, String>
                get() = mapOf("target" to (targetName ?: ""))

            override fun onNativeAdLoaded(adView: MaxNativeAdView?, maxAd: MaxAd) {
                super.onNativeAdLoaded(adView, maxAd)

                AppLogger.debug("onNativeAdLoaded: $maxAd")
                // Qualified because the callback parameter maxAd shadows the property.
                this@ActivityOpenAdLoader.maxAd = maxAd
                isLoading = false
                adLoadedAt = System.currentTimeMillis()
            }

            override fun onNativeAdLoadFailed(adUnitId: String, maxError: MaxError) {
                super.onNativeAdLoadFailed(adUnitId, maxError)

                AppLogger.error("onNativeAdLoadFailed: $adUnitId, $maxError")
                maxAd = null
                isLoading = false
            }
        }

        // The same listener object receives revenue events as well as load events.
        loader.setRevenueListener(listener)
        loader.setNativeAdListener(listener)
        adLoader = loader
    }

    /**
     * Returns null without changing isLoading if no loader exists.
     */
    fun loadAd() = adLoader?.run {
        loadAd()
        isLoading = true
    }

    fun render(adView: MaxNativeAdView, maxAd: MaxAd) =
        adLoader?.render(adView, maxAd)

    fun destroy() = adLoader?.destroy()
    fun destroy(ad: MaxAd) = adLoader?.destroy(ad)
}
