/*
 * Builds AppLogin MaxNativeAdViewBinder objects that tie a fixed set of view ids to the parts of a
 * native ad. Each nested subclass only chooses the layout, and the companion functions create one
 * and build the binder.
 */
package com.belmerix.ads.ui.binding

import androidx.annotation.Keep
import androidx.annotation.LayoutRes
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder
import com.belmerix.applovin.lib.R

@Keep
abstract class MaxNativeAdViewBindings private constructor(@LayoutRes layoutResId: Int) :
  MaxNativeAdViewBinder.Builder(layoutResId) {

  /**
   * All binders built here look up these same ids, so every layout passed in, custom ones too, has
   * to use them.
   */
  init {
    setTitleTextViewId(R.id.native_ad_title)
    setBodyTextViewId(R.id.native_ad_body)
    setAdvertiserTextViewId(R.id.native_ad_advertiser)
    setCallToActionButtonId(R.id.native_ad_call_to_action)
    setIconImageViewId(R.id.native_ad_icon)
    setMediaContentViewGroupId(R.id.native_ad_media)
    setOptionsContentViewGroupId(R.id.native_ad_options)
  }

  companion object {
    /**
     * JvmStatic lets Java callers use these factories without going through the companion.
     */
    @JvmStatic
    fun banner(): MaxNativeAdViewBinder = Banner().build()

    @JvmStatic
    fun bannerTiny(): MaxNativeAdViewBinder = BannerTiny().build()

    @JvmStatic
    fun custom(@LayoutRes adLayoutResId: Int): MaxNativeAdViewBinder = Custom(
      adLayoutResId = adLayoutResId
    ).build()

    @JvmStatic
    fun medium(): MaxNativeAdViewBinder = Medium().build()
  }

  class Banner : MaxNativeAdViewBindings(R.layout.native_ad_banner)

  class BannerTiny : MaxNativeAdViewBindings(R.layout.native_ad_banner_tiny)

  /**
   * Takes any layout resource, under the same id rules as the built-in layouts.
   */
  class Custom(@LayoutRes adLayoutResId: Int) : MaxNativeAdViewBindings(adLayoutResId)

  class Medium : MaxNativeAdViewBindings(R.layout.native_ad_medium)
}
