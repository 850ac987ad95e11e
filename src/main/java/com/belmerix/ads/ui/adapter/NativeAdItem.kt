/*
 * Pairs a rendered native ad view with the ad it shows.
 */
package com.belmerix.ads.ui.adapter

import com.applovin.mediation.MaxAd
import com.applovin.mediation.nativeAds.MaxNativeAdView

data class NativeAdItem(val view: MaxNativeAdView, val maxAd: MaxAd)
