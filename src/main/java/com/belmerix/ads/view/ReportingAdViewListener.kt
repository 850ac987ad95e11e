/*
 * Wraps an optional MAX banner listener: each callback is forwarded to it first, and then most
 * callbacks send a named analytics event. Every event carries the ad unit and screen given at
 * construction, plus attributes from the ad, or from the error when a load fails. A load sends two
 * events, while display and hide are only forwarded. @CallSuper asks subclass overrides to call
 * these versions.
 */
package com.belmerix.ads.view

import android.content.Context
import androidx.annotation.CallSuper
import app.games.Analytics
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError
import com.belmerix.ads.ext.toMap

class ReportingAdViewListener(
    private val context: Context,
    adUnitId: String,
    screenName: String,
    private val adListener: MaxAdViewAdListener? = null
) : MaxAdViewAdListener {

    /**
     * When a map is added to baseAttrs with +, the right-hand map wins on a key clash, so ad
     * attributes can replace these two entries.
     */
    private val baseAttrs = mapOf(
        "ad_unit" to adUnitId,
        "screen" to screenName
    )

    @CallSuper
    override fun onAdClicked(ad: MaxAd?) {
        adListener?.onAdClicked(ad)
        Analytics.trackEvent(context, "ad_banner_clicked", baseAttrs + ad.toMap())
    }

    @CallSuper
    override fun onAdCollapsed(ad: MaxAd?) {
        adListener?.onAdCollapsed(ad)
        Analytics.trackEvent(context, "ad_banner_closed", baseAttrs + ad.toMap())
    }

    @CallSuper
    override fun onAdDisplayFailed(ad: MaxAd?, error: MaxError?) {
        adListener?.onAdDisplayFailed(ad, error)
        Analytics.trackEvent(context, "ad_banner_display_failed", baseAttrs + ad.toMap())
    }

    @CallSuper
    override fun onAdExpanded(ad: MaxAd?) {
        adListener?.onAdExpanded(ad)
        Analytics.trackEvent(context, "ad_banner_opened", baseAttrs + ad.toMap())
    }

    @CallSuper
    override fun onAdLoadFailed(adUnitId: String?, error: MaxError?) {
        adListener?.onAdLoadFailed(adUnitId, error)
        Analytics.trackEvent(context, "ad_banner_failed", baseAttrs + error.toMap())
    }

    @CallSuper
    override fun onAdLoaded(ad: MaxAd?) {
        adListener?.onAdLoaded(ad)

        Analytics.trackEvent(context, "ad_banner_loaded", baseAttrs + ad.toMap())

        // A loaded banner is also reported as an impression
        Analytics.trackEvent(context, "ad_banner_impression", baseAttrs + ad.toMap())
    }

    @CallSuper
    override fun onAdDisplayed(ad: MaxAd?) {
        adListener?.onAdDisplayed(ad)
    }

    @CallSuper
    override fun onAdHidden(ad: MaxAd?) {
        adListener?.onAdHidden(ad)
    }
}
