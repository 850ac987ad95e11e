/*
 * Implements every InterstitialAdListener callback as an empty method, so subclasses override only
 * the callbacks they need.
 */
package com.belmerix.ads.view

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError

open class InterstitialAdListenerAdapter : InterstitialAdListener {
    override fun onAdClicked(ad: MaxAd?) {}
    override fun onAdDisplayFailed(ad: MaxAd?, error: MaxError?) {}
    override fun onAdDisplayed(ad: MaxAd?) {}
    override fun onAdHidden(ad: MaxAd?) {}
    override fun onAdLoadFailed(adUnitId: String?, error: MaxError?) {}
    override fun onAdLoaded(ad: MaxAd?) {}
}
