/*
 * Native ad listener that turns each paid-revenue callback into an onNativeAdImpression call,
 * which does nothing unless overridden.
 */
package com.belmerix.ads.view

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdRevenueListener
import com.applovin.mediation.nativeAds.MaxNativeAdListener

abstract class NativeAdListener: MaxNativeAdListener(), MaxAdRevenueListener {
    open fun onNativeAdImpression(maxAd: MaxAd) {}

    override fun onAdRevenuePaid(maxAd: MaxAd) {
        onNativeAdImpression(maxAd)
    }
}
