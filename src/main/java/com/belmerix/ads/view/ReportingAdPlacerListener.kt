/*
 * Listens to a MAX ad placer for one ad unit and screen. Each callback first goes to an optional
 * wrapped listener, then an AD_NATIVE_* event is reported with ad_unit and screen attributes plus
 * the position or the ad's own fields. Revenue callbacks also log Firebase's standard ad
 * impression event. Every override is @CallSuper, so subclasses must call super to keep both the
 * forwarding and the reporting.
 */
package com.belmerix.ads.view

import android.content.Context

import androidx.annotation.CallSuper

import com.applovin.mediation.MaxAd
import com.applovin.mediation.nativeAds.adPlacer.MaxAdPlacer
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.analytics.ktx.logEvent
import com.google.firebase.ktx.Firebase
import com.belmerix.ads.ext.toMap
import com.belmerix.ads.util.AdConstants

import app.games.Analytics

open class ReportingAdPlacerListener(
    private val context: Context,
    adUnitId: String,
    screenName: String,
    private val adListener: MaxAdPlacer.Listener? = null,
) : MaxAdPlacer.Listener {
    private val baseAttrs: Map<String, String> = mapOf(
        "ad_unit" to adUnitId,
        "screen" to screenName
    )

    @CallSuper
    override fun onAdClicked(ad: MaxAd?) {
        adListener?.onAdClicked(ad)
        // Map plus keeps the value from ad.toMap() whenever it and baseAttrs hold the same key.
        Analytics.reportEvent(context, AdConstants.Event.AD_NATIVE_CLICKED, baseAttrs + ad.toMap())
    }

    @CallSuper
    override fun onAdLoaded(index: Int) {
        adListener?.onAdLoaded(index)
        Analytics.reportEvent(context, AdConstants.Event.AD_NATIVE_LOADED, baseAttrs + mapOf("position" to "$index"))
    }

    @CallSuper
    override fun onAdRemoved(index: Int) {
        adListener?.onAdRemoved(index)
        Analytics.reportEvent(context, AdConstants.Event.AD_NATIVE_REMOVED, baseAttrs + mapOf("position" to "$index"))
    }

    @CallSuper
    override fun onAdRevenuePaid(ad: MaxAd?) {
        adListener?.onAdRevenuePaid(ad)

        // log to Analytics
        Analytics.reportEvent(context, AdConstants.Event.AD_NATIVE_IMPRESSION, baseAttrs + ad.toMap())

        // log to Firebase
        Firebase.analytics.logEvent(
            FirebaseAnalytics.Event.AD_IMPRESSION) {
            param("ad_platform", "appLovin")
            // A null ad gives empty strings and a value of 0.0, and the currency is always
            // reported as USD.
            param("ad_unit_name", ad?.adUnitId ?: "")
            param("ad_format", ad?.format?.label ?: "")
            param("ad_source", ad?.networkName ?: "")
            param(FirebaseAnalytics.Param.VALUE, ad?.revenue ?: 0.0)
            param(FirebaseAnalytics.Param.CURRENCY, "USD")
        }
    }
}
