/*
 * Wraps one MAX interstitial for a given activity and ad unit and acts as its own MAX listener.
 * loadAd initializes the AppLovin SDK first when needed and calls itself again from the init
 * callback. Once loading starts, each MAX callback updates isLoading and isLoaded, forwards to the
 * optional adListener, then reports an analytics event with shared base attributes. Clicks and
 * impressions also send Adjust events whose tokens come from string resources. Passing a Lifecycle
 * to loadAd ties destroy to ON_DESTROY.
 */
package com.belmerix.ads.view

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdFormat
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxInterstitialAd
import com.applovin.sdk.AppLovinSdk
import com.belmerix.ads.util.AdConstants
import com.belmerix.ads.util.AdjustUtil
import com.belmerix.applovin.lib.R

import app.games.Analytics
import app.games.AppLogger
import app.games.SettingsProvisionChecker

class InterstitialAd(
    private val activity: AppCompatActivity,
    private val adUnitId: String,
    val screenName: String
) : LifecycleObserver, InterstitialAdListener {
    private val interstitial: MaxInterstitialAd = MaxInterstitialAd(adUnitId, activity)
    private var adListener: InterstitialAdListener? = null
    /**
     * Millis of the latest onAdLoaded. It is 0 until the first load succeeds and is not cleared by
     * later callbacks.
     */
    private var loadedAt: Long = 0
    /**
     * Every callback except onAdLoaded sets both flags false, and only loadAd sets isLoading true.
     */
    var isLoading = false
    var isLoaded = false

    /**
     * Builds a fresh mutable map on each call, so callers can add error keys without touching
     * other events. The id entry is the Firebase user_id joined with loadedAt, for example u1-0
     * before any load succeeds. It is left out when either the requests object or the property is
     * null.
     */
    private fun getBaseAttributes(ad: MaxInterstitialAd): MutableMap<String, String> {
        val attrs = mutableMapOf(
            "aff" to "Max",
            "screen" to screenName,
            "ad_unit" to adUnitId,
            "ad_type" to MaxAdFormat.INTERSTITIAL.displayName,
            "class_name" to ad.toString()
        )

        Analytics.getFirebaseRequests(activity)?.getUserProperty("user_id")?.let {
            attrs["id"] = "$it-$loadedAt"
        }

        return attrs
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun destroy() {
        interstitial.destroy()
    }

    fun loadAd(lifecycle: Lifecycle?): InterstitialAd {
        // Registers this object so destroy runs when the lifecycle reaches ON_DESTROY; a null
        // lifecycle just loads.
        lifecycle?.addObserver(this)
        return loadAd()
    }

    fun loadAd(): InterstitialAd {
        // In Firebase Test Lab nothing is requested, and both flags keep their current values.
        if (SettingsProvisionChecker.isFirebaseTestLab(activity.contentResolver)) {
            AppLogger.debug("loadAd: in FirebaseTestLab, not showing ads")
            return this;
        }

        if (!AppLovinSdk.getInstance(activity).isInitialized) {
            // The init callback calls loadAd again, which then takes the else branch; until that
            // happens, isLoading stays false.
            AppLovinSdk.initializeSdk(activity) { loadAd() }
        } else {
            isLoading = true
            isLoaded = false

            // The listener is set before loadAd so that the MAX callbacks for this load reach this
            // class.
            interstitial.setListener(this)
            interstitial.loadAd()

            Analytics.reportEvent(
                activity,
                AdConstants.Event.AD_INTERSTITIAL_REQUESTED,
                getBaseAttributes(interstitial)
            )
        }

        return this
    }

    fun setListener(adListener: InterstitialAdListener?) {
        this.adListener = adListener
    }

    fun show() {
        // Does not consult isLoaded before calling showAd.
        interstitial.showAd()
    }

    override fun onAdClicked(ad: MaxAd?) {
        isLoading = false
        isLoaded = false
        adListener?.onAdClicked(ad)
        Analytics.reportEvent(activity, AdConstants.Event.AD_INTERSTITIAL_CLICKED, getBaseAttributes(interstitial))

        val token: String = activity.getString(R.string.interstitial_clicked_adjust_id)
        AdjustUtil.onAdjustEvent(token)
    }

    override fun onAdDisplayFailed(ad: MaxAd?, error: MaxError?) {
        isLoading = false
        isLoaded = false
        adListener?.onAdDisplayFailed(ad, error)
        Analytics.reportEvent(
            activity,
            AdConstants.Event.AD_INTERSTITIAL_DISPLAY_FAILED,
            getBaseAttributes(interstitial).apply {
                this["error_code"] = error?.code?.toString() ?: "0"
                this["error_msg"] = error?.message ?: "unknown"
            }
        )
    }

    override fun onAdDisplayed(ad: MaxAd?) {
        isLoading = false
        isLoaded = false
        adListener?.onAdDisplayed(ad)
        Analytics.reportEvent(activity, AdConstants.Event.AD_INTERSTITIAL_IMPRESSION, getBaseAttributes(interstitial))

        val token: String = activity.getString(R.string.interstitial_impression_adjust_id)
        AdjustUtil.onAdjustEvent(token)
    }

    override fun onAdHidden(ad: MaxAd?) {
        isLoading = false
        isLoaded = false
        adListener?.onAdHidden(ad)
        Analytics.reportEvent(
            activity,
            AdConstants.Event.AD_INTERSTITIAL_CLOSED,
            getBaseAttributes(interstitial)
        )
    }

    /**
     * The forwarded adUnitId is the callback's own argument, while the reported ad_unit attribute
     * still comes from the constructor property.
     */
    override fun onAdLoadFailed(adUnitId: String?, error: MaxError?) {
        isLoading = false
        isLoaded = false
        adListener?.onAdLoadFailed(adUnitId, error)
        Analytics.reportEvent(
            activity,
            AdConstants.Event.AD_INTERSTITIAL_FAILED,
            getBaseAttributes(interstitial).apply {
                // A null error is reported as code 0 with message unknown.
                this["error_code"] = error?.code?.toString() ?: "0"
                this["error_msg"] = error?.message ?: "unknown"
            }
        )
    }

    override fun onAdLoaded(ad: MaxAd?) {
        isLoading = false
        isLoaded = true
        // Stamped before reporting, so the LOADED event's id already carries the new load time.
        loadedAt = System.currentTimeMillis()
        adListener?.onAdLoaded(ad)
        Analytics.reportEvent(activity, AdConstants.Event.AD_INTERSTITIAL_LOADED, getBaseAttributes(interstitial))
    }
}
