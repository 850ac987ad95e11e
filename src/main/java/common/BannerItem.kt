package common

import android.content.Context
import com.belmerix.ads.ui.LifecycleAwareNativeAdView

/**
 * A native banner ad row of a list; its ad view is made and requested the first time the row is
 * shown, and [release] destroys it.
 */
sealed class BannerItem(val adUnitId: String, val screenName: String) {

    /**
     * Made on first use and kept until release, so a row shown again reuses its loaded ad.
     */
    private var adView: LifecycleAwareNativeAdView? = null

    fun adView(context: Context): LifecycleAwareNativeAdView =
        adView ?: LifecycleAwareNativeAdView(context).also { view ->
            view.adUnitId = adUnitId
            view.screenName = screenName
            view.banner = true
            // The view is stored before makeRequest, so a call made during the request returns
            // this view and doesn't create a second one.
            adView = view
            view.makeRequest(context)
        }

    fun release() {
        // After release, the next adView call makes and requests a new view.
        adView?.destroy()
        adView = null
    }

    /** A banner of ad unit [adUnitId] on screen [screenName]. */
    class Entry(adUnitId: String, screenName: String) : BannerItem(adUnitId, screenName)
}
