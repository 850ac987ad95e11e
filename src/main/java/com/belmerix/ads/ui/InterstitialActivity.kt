/*
 * Shows a preloaded interstitial through a dedicated full-screen activity. The companion object
 * holds one shared InterstitialAd and the caller's listener. loadAd replaces both and starts
 * loading once the SDK is initialized, and showAd launches this activity. The activity confirms
 * the ad is loaded, waits one second, then takes over the ad's listener and shows it. Each
 * callback is forwarded to the caller's listener, and the ad is destroyed when it fails or is
 * hidden.
 */
package com.belmerix.ads.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.applovin.sdk.AppLovinSdk
import com.belmerix.ads.view.InterstitialAd
import com.belmerix.ads.view.InterstitialAdListener
import com.belmerix.applovin.lib.R

class InterstitialActivity : AppCompatActivity(), InterstitialAdListener {
    /**
     * State shared by every instance of the activity; a new loadAd call replaces the previous ad
     * and listener without destroying them.
     */
    companion object {
        private var interstitialAd: InterstitialAd? = null
        private var adListener: InterstitialAdListener? = null

        @JvmStatic
        fun showAd(activity: Activity) =
            activity.startActivity(Intent(activity, InterstitialActivity::class.java))

        @JvmStatic
        fun destroyAd(screenName: String?) {
            // Only the ad created for the matching screen is destroyed, so one screen cannot tear
            // down another screen's ad.
            if (interstitialAd?.screenName == screenName) interstitialAd?.destroy()
        }

        @JvmStatic
        fun loadAd(
            activity: AppCompatActivity,
            adUnitId: String,
            screenName: String,
            listener: InterstitialAdListener? = null
        ) {
            adListener = listener

            interstitialAd = InterstitialAd(activity, adUnitId, screenName).apply {
                setListener(listener)
            }

            // If the SDK is not yet initialized, the ad object still exists but stays unloaded, so
            // isLoaded reports false.
            if (AppLovinSdk.getInstance(activity).isInitialized)
                interstitialAd?.loadAd(activity.lifecycle)
        }

        @JvmStatic
        fun isLoading(screenName: String?) =
            interstitialAd?.screenName == screenName && interstitialAd?.isLoading == true

        @JvmStatic
        fun isLoaded(screenName: String?) =
            interstitialAd?.screenName == screenName && interstitialAd?.isLoaded == true
    }

    private val handler = Handler(Looper.getMainLooper())

    // Kept as one Runnable instance so that onPause can cancel the delayed post.
    private val showAndFinishRunnable = Runnable {
        // The activity becomes the ad's listener here so it can finish on hide and relay callbacks
        // to adListener.
        if (interstitialAd != null) {
            interstitialAd?.setListener(this)
            interstitialAd?.show()
        } else finish()
    }

    private val screenName: String?
        get() = interstitialAd?.screenName

    /**
     * The back press is swallowed so the user cannot leave during the one-second wait or the ad.
     */
    override fun onBackPressed() = Unit

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Finishes at once when no loaded ad matches, for example after the ad expired or was
        // destroyed.
        if (isLoaded(screenName))
            setContentView(R.layout.activity_interstitial)
        else finish()
    }

    override fun onPause() {
        super.onPause()
        // The pending show is cancelled and the activity ends so the ad is never shown after the
        // user has left.
        handler.removeCallbacks(showAndFinishRunnable)
        finish()
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        if (isLoaded(screenName))
            handler.postDelayed(showAndFinishRunnable, 1000)
        else finish()
    }

    override fun onAdClicked(ad: MaxAd?) {
        adListener?.onAdClicked(ad)
    }

    override fun onAdDisplayed(ad: MaxAd?) {
        adListener?.onAdDisplayed(ad)
    }

    override fun onAdDisplayFailed(ad: MaxAd?, error: MaxError?) {
        interstitialAd?.destroy()
        adListener?.onAdDisplayFailed(ad, error)
    }

    override fun onAdHidden(ad: MaxAd?) {
        // The ad is destroyed before the caller hears about the hide.
        interstitialAd?.destroy()
        adListener?.onAdHidden(ad)
        finish()
    }

    override fun onAdLoaded(ad: MaxAd?) {
        adListener?.onAdLoaded(ad)
    }

    override fun onAdLoadFailed(adUnitId: String?, error: MaxError?) {
        interstitialAd?.destroy()
        adListener?.onAdLoadFailed(adUnitId, error)
    }
}
