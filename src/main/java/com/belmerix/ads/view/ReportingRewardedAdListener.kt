/*
 * Wraps an optional MAX rewarded-ad listener so each callback is forwarded to it first and then
 * reported as a named analytics event. Each event merges the ad unit and screen given at
 * construction with attributes from the ad, the error, the reward or a mix of them, and later maps
 * win on duplicate keys. A display also logs a Firebase ad_impression with the ad's revenue.
 * Because forwarding comes first, an exception from the wrapped listener stops the event from
 * being sent.
 */
package com.belmerix.ads.view

import android.content.Context
import androidx.annotation.CallSuper
import app.games.Analytics
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.analytics.ktx.logEvent
import com.google.firebase.ktx.Firebase
import com.belmerix.ads.ext.toMap

abstract class ReportingRewardedAdListener(
    private val context: Context,
    adUnitId: String,
    screenName: String,
    private val adListener: MaxRewardedAdListener? = null
) : MaxRewardedAdListener {

    private val baseAttrs = mapOf(
        "ad_unit" to adUnitId,
        "screen" to screenName
    )

    @CallSuper
    override fun onAdClicked(ad: MaxAd?) {
        adListener?.onAdClicked(ad)
        Analytics.trackEvent(context, "ad_rewarded_video_clicked", baseAttrs + ad.toMap())
    }

    @CallSuper
    override fun onAdDisplayFailed(ad: MaxAd?, maxError: MaxError?) {
        adListener?.onAdDisplayFailed(ad, maxError)
        // The ad and error attributes go into one event, and error keys override ad keys of the
        // same name.
        Analytics.trackEvent(context, "ad_rewarded_video_playback_error", baseAttrs + ad.toMap() + maxError.toMap())
    }

    @CallSuper
    override fun onAdDisplayed(maxAd: MaxAd?) {
        adListener?.onAdDisplayed(maxAd)
        Analytics.trackEvent(context, "ad_rewarded_video_impression", baseAttrs + maxAd.toMap())
        // Log the AppLovin impression data
        Firebase.analytics.logEvent(FirebaseAnalytics.Event.AD_IMPRESSION) {
            param(FirebaseAnalytics.Param.AD_PLATFORM, "appLovin")
            // Every ad field is read null-safely. A null ad gives empty strings and a value of
            // 0.0, still tagged as USD.
            param(FirebaseAnalytics.Param.AD_UNIT_NAME, maxAd?.adUnitId.orEmpty())
            param(FirebaseAnalytics.Param.AD_FORMAT, maxAd?.format?.label.orEmpty())
            param(FirebaseAnalytics.Param.AD_SOURCE, maxAd?.networkName.orEmpty())
            param(FirebaseAnalytics.Param.VALUE, maxAd?.revenue ?: 0.0)
            param(FirebaseAnalytics.Param.CURRENCY, "USD")
        }
    }

    @CallSuper
    override fun onAdHidden(ad: MaxAd?) {
        adListener?.onAdHidden(ad)
        Analytics.trackEvent(context, "ad_rewarded_video_closed", baseAttrs + ad.toMap())
    }

    @CallSuper
    override fun onAdLoadFailed(adUnitId: String?, maxError: MaxError?) {
        adListener?.onAdLoadFailed(adUnitId, maxError)
        // This callback has no ad, so only the error's attributes are added to baseAttrs.
        Analytics.trackEvent(context, "ad_rewarded_video_load_failure", baseAttrs + maxError.toMap())
    }

    @CallSuper
    override fun onAdLoaded(ad: MaxAd?) {
        adListener?.onAdLoaded(ad)
        Analytics.trackEvent(context, "ad_rewarded_video_load_success", baseAttrs + ad.toMap())
    }

    @CallSuper
    override fun onRewardedVideoCompleted(ad: MaxAd?) {
        adListener?.onRewardedVideoCompleted(ad)
        Analytics.trackEvent(context, "ad_rewarded_video_completed", baseAttrs + ad.toMap())
    }

    @CallSuper
    override fun onRewardedVideoStarted(ad: MaxAd?) {
        adListener?.onRewardedVideoStarted(ad)
        Analytics.trackEvent(context, "ad_rewarded_video_started", baseAttrs + ad.toMap())
    }

    @CallSuper
    override fun onUserRewarded(ad: MaxAd?, reward: MaxReward?) {
        adListener?.onUserRewarded(ad, reward)
        // The reward's attributes are merged last, so they override any ad keys with the same
        // name.
        Analytics.trackEvent(context, "ad_rewarded_user_rewarded", baseAttrs + ad.toMap() + reward.toMap())
    }
}
