/*
 * Wraps an optional NativeAdListener so each native callback reaches it first and then sends an
 * analytics event. Each event is built from the ad unit, the screen, subclass extras and the ad's
 * or error's attributes. Clicks and impressions also fire an Adjust event whose token is read from
 * string resources. Impressions also log a Firebase ad_impression with the ad's revenue.
 */
package com.belmerix.ads.view

import android.content.Context
import androidx.annotation.CallSuper
import app.games.Analytics
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.analytics.ktx.logEvent
import com.google.firebase.ktx.Firebase
import com.belmerix.ads.ext.toMap
import com.belmerix.ads.util.AdjustUtil
import com.belmerix.applovin.lib.R

open class ReportingNativeAdListener(
    private val context: Context,
    adUnitId: String,
    screenName: String,
    private val adListener: NativeAdListener? = null
) : NativeAdListener() {

    private val baseAttrs = mapOf(
        "ad_unit" to adUnitId,
        "screen" to screenName
    )

    /**
     * This is read on every callback, so a subclass override gets merged in. Its keys sit between
     * baseAttrs and the ad's attributes, and later maps win on clashes.
     */
    open val additionalAttrs: Map<String, String> = emptyMap()

    @CallSuper
    override fun onNativeAdClicked(maxAd: MaxAd) {
        adListener?.onNativeAdClicked(maxAd)
        Analytics.trackEvent(context, "ad_native_clicked", baseAttrs + additionalAttrs + maxAd.toMap())

        // Any failure, such as a missing string resource or an error from the Adjust call, is
        // swallowed here. It cannot escape the callback after the analytics event has already been
        // sent.
        kotlin.runCatching {
            val token = context.getString(R.string.native_clicked_adjust_id)
            AdjustUtil.onAdjustEvent(token)
        }
    }

    @CallSuper
    override fun onNativeAdImpression(maxAd: MaxAd) {
        adListener?.onNativeAdImpression(maxAd)
        Analytics.trackEvent(context, "ad_native_impression", baseAttrs + additionalAttrs + maxAd.toMap())

        // Log the AppLovin impression data
        Firebase.analytics.logEvent(FirebaseAnalytics.Event.AD_IMPRESSION) {
            param(FirebaseAnalytics.Param.AD_PLATFORM, "appLovin")
            param(FirebaseAnalytics.Param.AD_UNIT_NAME, maxAd.adUnitId ?: "")
            param(FirebaseAnalytics.Param.AD_FORMAT, maxAd.format?.label.orEmpty())
            param(FirebaseAnalytics.Param.AD_SOURCE, maxAd.networkName.orEmpty())
            // Revenue is sent as it is, with a fixed USD currency. A null unit id, format or
            // network name becomes an empty string.
            param(FirebaseAnalytics.Param.VALUE, maxAd.revenue)
            param(FirebaseAnalytics.Param.CURRENCY, "USD")
        }

        kotlin.runCatching {
            val token = context.getString(R.string.native_impression_adjust_id)
            AdjustUtil.onAdjustEvent(token)
        }
    }

    @CallSuper
    override fun onNativeAdLoadFailed(adUnitId: String, maxError: MaxError) {
        adListener?.onNativeAdLoadFailed(adUnitId, maxError)
        Analytics.trackEvent(context, "ad_native_failed", baseAttrs + additionalAttrs + maxError.toMap())
    }

    @CallSuper
    override fun onNativeAdLoaded(maxNativeAdView: MaxNativeAdView?, maxAd: MaxAd) {
        adListener?.onNativeAdLoaded(maxNativeAdView, maxAd)
        Analytics.trackEvent(context, "ad_native_loaded", baseAttrs + additionalAttrs + maxAd.toMap())
        // This is a case-insensitive substring match; for example, a network name of "Facebook
        // Native" matches. A null name gives null, which == true turns into false.
        val isFacebookUser = maxAd
            .networkName
            ?.lowercase()
            ?.contains("facebook") == true
        if (isFacebookUser) {
            Analytics.setUserProperty(context, "facebook_user", "true")
            Analytics.clearUserProperty(context, "facebook_user")
        }
    }
}
