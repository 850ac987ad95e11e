/*
 * Hosts a MAX native ad inside a FrameLayout. XML attributes set the ad unit, layout, refresh
 * interval and tracking tokens, and makeRequest then creates a single MaxNativeAdLoader and asks
 * it for an ad; makeRequest runs either directly or from onAttachedToWindow when autoLoad is set.
 * Results come back through the inner AdListener, which logs analytics, forwards each callback to
 * the optional adListener, swaps in a freshly inflated ad view and arms the refresh timer that
 * calls makeRequest again. The loader and the current MaxAd are shared state, and once the loader
 * exists the ad unit, size and screen setters refuse changes. destroy, which also runs on the
 * owner's ON_DESTROY, tears both down and cancels any pending refresh.
 */
package com.belmerix.ads.ui

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdRevenueListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.nativeAds.MaxNativeAdListener
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.applovin.sdk.AppLovinSdk
import com.belmerix.ads.util.AdjustUtil
import com.belmerix.ads.util.NativeAdUtils
import com.belmerix.ads.view.NativeAdListener
import com.belmerix.applovin.lib.R
import app.games.Analytics
import app.games.AppLogger
import app.games.SettingsProvisionChecker
import java.util.concurrent.TimeUnit

class LifecycleAwareNativeAdView : FrameLayout, LifecycleEventObserver {

    @Suppress("unused")
    companion object {
        /**
         * Default refresh value read from XML; zero is below MIN_REFRESH_INTERVAL, so
         * startRefreshTimer never schedules a refresh with it.
         */
        const val NO_REFRESH = 0
        /**
         * Refresh intervals shorter than this many milliseconds are ignored by startRefreshTimer.
         */
        private val MIN_REFRESH_INTERVAL = TimeUnit.SECONDS.toMillis(10)
    }

    var adListener: NativeAdListener? = null
    /**
     * Wall-clock milliseconds of the last successful load, set in onNativeAdLoaded; it stays 0
     * until an ad loads.
     */
    var adLoadedAt: Long = 0
        private set
    var adUnitId: String? = null
        set(value) {
            // The loader is built from adUnitId only once, so a change made after the first
            // request could not reach it; the new value is dropped with a debug log.
            if (adLoader != null) {
                AppLogger.debug("cannot set the ad unit after a request has been made")
                return
            }
            field = value
        }
    /**
     * Zero means no explicit layout, in which case getNativeAdViewLayoutRes picks one from banner
     * and bannerTiny.
     */
    var adViewLayoutRes: Int = 0

    /**
     * When true, onAttachedToWindow issues the request; otherwise a caller must call makeRequest
     * or render.
     */
    var autoLoad: Boolean = false
    var banner: Boolean = true
        set(value) {
            if (adLoader != null) {
                AppLogger.debug("cannot set the ad size after a request has been made")
                return
            }
            field = value
        }

    /**
     * Only consulted when banner is true and adViewLayoutRes is 0.
     */
    var bannerTiny: Boolean = false
        set(value) {
            if (adLoader != null) {
                AppLogger.debug("cannot set the ad size after a request has been made")
                return
            }
            field = value
        }

    var screenName: String? = null
        set(value) {
            if (adLoader != null) {
                AppLogger.debug("cannot set the ad screen after a request has been made")
                return
            }
            field = value
        }

    /**
     * Filled from the refreshInterval XML attribute and read as a count of seconds by the getter
     * below.
     */
    private var refreshIntervalSeconds: Long = 0

    // stored in seconds, exposed in milliseconds
    var refreshInterval: Long
        get() {
            // Example: a stored 30 gives 30000 ms, which passes the 10000 ms minimum in
            // startRefreshTimer.
            return TimeUnit.SECONDS.toMillis(refreshIntervalSeconds)
        }
        set(interval) {
            refreshIntervalSeconds = interval
        }

    /**
     * Passed to AdjustUtil.onAdjustEvent on each click; when it is null, that event is skipped.
     */
    var clickToken: String? = null
    /**
     * Passed to AdjustUtil.onAdjustEvent from the revenue callback; when it is null, that event is
     * skipped.
     */
    var impressionToken: String? = null
    /**
     * The ad currently shown; it is destroyed through the loader when replaced or in destroy.
     */
    private var maxAd: MaxAd? = null
    private var adLoader: MaxNativeAdLoader? = null
    /**
     * Requests only while the view is attached, so a timer that fires after detach does nothing.
     */
    private val refresh = Runnable { if (isAttachedToWindow) makeRequest(context) }
    /**
     * A single instance serves both revenue and native callbacks and keeps the last load time
     * between them.
     */
    private val _adListener = AdListener()



    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // Missing attributes keep the property defaults, and missing strings read as null. These
        // assignments go through the setters, which accept the values because no loader exists
        // yet.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.com_belmerix_ads_styleable)
        adUnitId = typedArray.getString(
            R.styleable.com_belmerix_ads_styleable_ad_unit_id
        )
        adViewLayoutRes = typedArray.getResourceId(
            R.styleable.com_belmerix_ads_styleable_ad_view_layout, adViewLayoutRes
        )
        autoLoad = typedArray.getBoolean(
            R.styleable.com_belmerix_ads_styleable_auto_load, autoLoad
        )
        banner = typedArray.getBoolean(
            R.styleable.com_belmerix_ads_styleable_banner, banner
        )
        bannerTiny = typedArray.getBoolean(
            R.styleable.com_belmerix_ads_styleable_banner_tiny, bannerTiny
        )
        screenName = typedArray.getString(
            R.styleable.com_belmerix_ads_styleable_screen_name
        )
        // Written to the backing field directly, as seconds.
        refreshIntervalSeconds = typedArray.getInt(
            R.styleable.com_belmerix_ads_styleable_refreshInterval, NO_REFRESH
        ).toLong()
        clickToken = typedArray.getString(
            R.styleable.com_belmerix_ads_styleable_click_token
        )
        impressionToken = typedArray.getString(
            R.styleable.com_belmerix_ads_styleable_impression_token
        )
        // The TypedArray must not be read after it is recycled.
        typedArray.recycle()
    }

    /**
     * Example: with adViewLayoutRes 0, banner true and bannerTiny false, this yields
     * native_ad_banner. A non-zero adViewLayoutRes always wins.
     */
    private fun getNativeAdViewLayoutRes(): Int {
        var layoutRes = adViewLayoutRes
        if (layoutRes == 0) {
            if (banner) {
                layoutRes = if (bannerTiny) {
                    R.layout.native_ad_banner_tiny
                } else {
                    R.layout.native_ad_banner
                }
            } else {
                layoutRes = R.layout.native_ad_default
            }
        }
        return layoutRes
    }

    /**
     * Removing the callback first keeps at most one refresh pending, so repeated loads don't stack
     * timers.
     */
    private fun startRefreshTimer() {
        if (refreshInterval >= MIN_REFRESH_INTERVAL) {
            removeCallbacks(refresh)
            postDelayed(refresh, refreshInterval)
        }
    }

    /**
     * Inflates the chosen layout off-screen and measures it unconstrained, so the container
     * reserves the ad's natural height before any ad loads; errors are logged and leave the height
     * unchanged.
     */
    private fun updateMinimumHeight() {
        runCatching {
            val view = View.inflate(context, getNativeAdViewLayoutRes(), null)
            view.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED)
            minimumHeight = view.measuredHeight
        }.onFailure { error ->
            AppLogger.error("updateMinimumHeight: error updating minimum height, " + error.message)
        }
    }

    /**
     * The ad is released through the loader before the loader itself is destroyed, because
     * destroy(maxAd) needs a live loader. A later makeRequest builds a new loader.
     */
    fun destroy() {
        AppLogger.debug("destroy: ")
        removeCallbacks(refresh)
        removeAllViews()
        // The ad is only released when a loader exists; both references are cleared, so a second
        // call skips these blocks.
        maxAd?.let { maxAd -> adLoader?.let { loader ->
            loader.destroy(maxAd)
            this.maxAd = null
        } }
        adLoader?.let { loader ->
            loader.destroy()
            adLoader = null
        }
    }

    fun makeRequest(context: Context) {
        // When provisioning settings disable ads, the view hides itself and no request is made.
        if (SettingsProvisionChecker.isDisabled(context.contentResolver)) {
            visibility = GONE
            return
        }
        // Without an ad unit there is nothing to request, and the view is left as it is.
        if (adUnitId.isNullOrEmpty()) {
            return
        }
        // If the SDK is not yet initialized, it is initialized and this method retries from the
        // completion callback.
        if (AppLovinSdk.getInstance(context).isInitialized) {
            // The loader is created once and reused for refreshes, so the listeners and the
            // lifecycle observer are attached only at creation and never registered twice.
            if (adLoader == null) {
                adLoader = MaxNativeAdLoader(adUnitId, context).apply {
                    setRevenueListener(_adListener)
                    setNativeAdListener(_adListener)
                    if (context is LifecycleOwner) {
                        (context as? LifecycleOwner)?.lifecycle?.addObserver(this@LifecycleAwareNativeAdView)
                    }
                }
            }
            // Each call, including a timer refresh, issues a new load and logs a request event.
            adLoader!!.loadAd()
            Analytics.logEvent(
                context, "ad_native_requested", mapOf(
                    "ad_unit" to (adUnitId ?: ""),
                    "screen" to (screenName ?: "")
                )
            )
        } else {
            AppLovinSdk.getInstance(context).initializeSdk {
                makeRequest(context)
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Unwraps ContextWrappers until it reaches an Activity or a context that is not a wrapper,
        // so the loader and lifecycle observer get the Activity when one is underneath.
        if (!isInEditMode && autoLoad) {
            var ctx = context
            while ((ctx !is Activity) && (ctx is ContextWrapper)) {
                ctx = ctx.baseContext
            }
            makeRequest(ctx)
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // A fixed background colour and a placeholder text are added only when the XML supplied
        // none.
        if (background == null) {
            background = ColorDrawable(Color.parseColor("#1A000000"))
        }
        if (childCount == 0) {
            val text = NativeAdUtils.createNativeAdPlaceholderTextView(context)
            addView(text, NativeAdUtils.WRAP_CONTENT_CENTER)
        }
        if (minimumHeight == 0) {
            updateMinimumHeight()
        }
        // Forces the view visible in case the XML hid it; makeRequest may hide it again later.
        visibility = VISIBLE
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        AppLogger.debug("onStateChanged: " + event.name)
        when (event) {
            // Only ON_DESTROY is acted on; it releases the ad and the loader tied to the owner.
            Lifecycle.Event.ON_DESTROY -> destroy()
            else -> {}
        }
    }

    /**
     * Shows an ad obtained elsewhere. If no loader exists, one is created from the ad's own unit
     * ID so that later callbacks still reach AdListener. Unlike onNativeAdLoaded, this path
     * neither stores the ad, nor sets adLoadedAt, nor starts the refresh timer.
     */
    fun render(context: Context, maxAd: MaxAd) {
        if (adLoader == null) {
            adLoader = MaxNativeAdLoader(
                maxAd.adUnitId,
                context
            ).apply {
                setRevenueListener(_adListener)
                setNativeAdListener(_adListener)

                (context as? LifecycleOwner)?.lifecycle?.addObserver(this@LifecycleAwareNativeAdView)
            }
        }

        val nativeAdView = NativeAdUtils.createNativeAdView(context, getNativeAdViewLayoutRes())
        // Old content is removed first, so only one ad view sits in the container.
        removeAllViews()
        adLoader!!.render(nativeAdView, maxAd)
        addView(nativeAdView)
    }

    inner class AdListener : MaxNativeAdListener(), MaxAdRevenueListener {
        /**
         * Set when an ad loads and sent as loaded_at_ts with later impression and click events; it
         * is 0 before any load.
         */
        private var lastLoadMillis = 0L

        /**
         * Used as the impression signal: it forwards onNativeAdImpression and fires the impression
         * token.
         */
        override fun onAdRevenuePaid(maxAd: MaxAd) {
            AppLogger.debug("onAdRevenuePaid: ")
            adListener?.onNativeAdImpression(maxAd)
            impressionToken?.let { token -> AdjustUtil.onAdjustEvent(token) }
            Analytics.logEvent(
                context, "ad_native_impression", mapOf(
                    "ad_unit" to (adUnitId ?: ""),
                    "screen" to (screenName ?: ""),
                    "creative_id" to (maxAd.creativeId ?: ""),
                    "loaded_at_ts" to lastLoadMillis.toString(),
                    "network_name" to (maxAd.networkName ?: ""),
                    "network_placement" to (maxAd.networkPlacement ?: ""),
                    "waterfall_latency" to maxAd.waterfall.latencyMillis.toString(),
                    "waterfall_name" to (maxAd.waterfall.name ?: ""),
                    "waterfall_test_name" to (maxAd.waterfall.testName ?: ""),
                )
            )
        }

        override fun onNativeAdClicked(maxAd: MaxAd) {
            AppLogger.debug("onNativeAdClicked: ")
            adListener?.onNativeAdClicked(maxAd)
            clickToken?.let { token -> AdjustUtil.onAdjustEvent(token) }
            Analytics.logEvent(
                context, "ad_native_clicked", mapOf(
                    "ad_unit" to (adUnitId ?: ""),
                    "screen" to (screenName ?: ""),
                    "creative_id" to (maxAd.creativeId ?: ""),
                    "loaded_at_ts" to lastLoadMillis.toString(),
                    "network_name" to (maxAd.networkName ?: ""),
                    "network_placement" to (maxAd.networkPlacement ?: ""),
                    "waterfall_latency" to maxAd.waterfall.latencyMillis.toString(),
                    "waterfall_name" to (maxAd.waterfall.name ?: ""),
                    "waterfall_test_name" to (maxAd.waterfall.testName ?: ""),
                )
            )
        }

        /**
         * The adUnitId parameter shadows the property, so the event names the outer property
         * explicitly.
         */
        override fun onNativeAdLoadFailed(adUnitId: String, maxError: MaxError) {
            AppLogger.debug("onNativeAdLoadFailed: " + adUnitId + ", " + maxError)
            adListener?.onNativeAdLoadFailed(adUnitId, maxError)
            Analytics.logEvent(
                context, "ad_native_failed", mapOf(
                    "ad_unit" to (this@LifecycleAwareNativeAdView.adUnitId ?: ""),
                    "screen" to (screenName ?: ""),
                    "error_code" to maxError.code.toString(),
                    "error_msg" to (maxError.message ?: ""),
                    "waterfall_latency" to maxError.waterfall?.latencyMillis.toString(),
                    "waterfall_name" to (maxError.waterfall?.name ?: ""),
                    "waterfall_test_name" to (maxError.waterfall?.testName ?: ""),
                )
            )
        }

        /**
         * After logging, the previous ad is destroyed before the new one replaces it; the new view
         * is then inflated, rendered and swapped in. Finally the refresh timer is re-armed, so
         * refreshes follow only successful loads, never failures.
         */
        override fun onNativeAdLoaded(view: MaxNativeAdView?, maxAd: MaxAd) {
            AppLogger.debug("onNativeAdLoaded: ")
            lastLoadMillis = System.currentTimeMillis()
            adListener?.onNativeAdLoaded(view, maxAd)
            Analytics.logEvent(
                context, "ad_native_loaded", mapOf(
                    "ad_unit" to (adUnitId ?: ""),
                    "screen" to (screenName ?: ""),
                    "creative_id" to (maxAd.creativeId ?: ""),
                    "loaded_at_ts" to lastLoadMillis.toString(),
                    "network_name" to (maxAd.networkName ?: ""),
                    "network_placement" to (maxAd.networkPlacement ?: ""),
                    "waterfall_latency" to maxAd.waterfall.latencyMillis.toString(),
                    "waterfall_name" to (maxAd.waterfall.name ?: ""),
                    "waterfall_test_name" to (maxAd.waterfall.testName ?: ""),
                )
            )
            // When the network name matches a fixed value, ignoring case, a user property and an
            // event are recorded.
            maxAd.networkName?.lowercase()?.also { name ->
                if ("facebook" == name) {
                    Analytics.setUserProperty(context, "facebook_user", "true")
                    Analytics.trackEvent(context, "facebook_user")
                }
            }
            adLoadedAt = System.currentTimeMillis()
            // Releases the ad being replaced; on the first load there is none.
            if (this@LifecycleAwareNativeAdView.maxAd != null) {
                adLoader?.destroy(this@LifecycleAwareNativeAdView.maxAd)
            }
            this@LifecycleAwareNativeAdView.maxAd = maxAd
            val nativeAdView = NativeAdUtils.createNativeAdView(context, getNativeAdViewLayoutRes())
            removeAllViews()
            adLoader?.render(nativeAdView, maxAd)
            addView(nativeAdView)
            startRefreshTimer()
        }
    }

}
