/*
 * Shows a native ad in the medium-rectangle frame of the audio screen, 15 seconds after the
 * activity is created. The delegate observes the activity's lifecycle, so its ON_CREATE callback
 * posts a delayed runnable on the main thread. If that runnable fires while the activity is not
 * yet started, the load is deferred until the next onResume. When the native ad loads, it replaces
 * the existing ad view with an animated layout change. If the load fails, the frame is emptied
 * instead.
 */
package com.belmerix.launcher3.audio.ui

import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.transition.TransitionManager
import app.games.Analytics
import com.android.launcher3.databinding.ActivityReadingAudioBinding
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.home.bible.verse.prayer.R
import com.belmerix.ads.ui.LifecycleAwareNativeAdView
import com.belmerix.ads.view.NativeAdListener
import java.util.concurrent.TimeUnit

class BibleAudioAdsDelegate(
    private val activity: BibleAudioActivity,
    private val binding: ActivityReadingAudioBinding
): DefaultLifecycleObserver {

    /**
     * Posts to the main looper, so the delayed load runs on the UI thread, where the binding's
     * views may be touched.
     */
    private val handler = Handler(Looper.getMainLooper())

    // Set when the delayed load fires before the activity is started; the load then runs in onResume.
    private var loadPending = false

    /**
     * Built lazily on the first load and then reused, so later loads re-request into the same view
     * instance. MATCH_PARENT lets it fill the medium-rectangle frame.
     */
    private val adView by lazy {
        LifecycleAwareNativeAdView(activity, null).apply {
            adViewLayoutRes = R.layout.ads_native_bible_player_medium
            adUnitId = activity.getString(R.string.native_bible_audio)
            screenName = Analytics.getScreenName(activity)
            refreshInterval = 60

            clickToken = context.getString(com.belmerix.common_library.R.string.ad_native_clicked_adjust_id)
            impressionToken = context.getString(com.belmerix.common_library.R.string.ad_native_impression_adjust_id)

            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
    }

    private val loadRunnable = Runnable { loadAdIfStarted() }

    private fun loadAdIfStarted() {
        // isAtLeast(STARTED) is true in both STARTED and RESUMED. In any earlier state, only a
        // flag is set and nothing is requested.
        if (activity.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            loadAd()
        } else {
            loadPending = true
        }
    }

    private fun loadAd() {
        // Cleared first, so a later onResume does not issue a second request for a load that
        // already ran.
        loadPending = false

        // A new listener is installed on every load, replacing the previous one.
        adView.adListener = object : NativeAdListener() {
            override fun onNativeAdLoaded(nativeAdView: MaxNativeAdView?, ad: MaxAd) {
                // On success, the other ad view is destroyed and its frame is hidden, so only the
                // medium rectangle stays visible.
                binding.adView.destroy()
                binding.adFrame.visibility = View.GONE
                binding.adFrameMediumRectangle.visibility = View.VISIBLE

                TransitionManager.beginDelayedTransition(binding.root as ViewGroup)
            }

            override fun onNativeAdLoadFailed(s: String, e: MaxError) {
                // A failed load removes the ad view from the frame, and adFrame is left as it was.
                binding.adFrameMediumRectangle.removeAllViews()
            }
        }
        adView.makeRequest(activity)
        // Clearing the frame first avoids adding a view that already has this frame as its parent,
        // which Android rejects with an exception.
        binding.adFrameMediumRectangle.removeAllViews()
        binding.adFrameMediumRectangle.addView(adView)
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        // Waits 15 s (15000 ms) before the first load attempt.
        handler.postDelayed(loadRunnable, TimeUnit.SECONDS.toMillis(15))
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // Drops a load that is still waiting, so it cannot fire after the activity is destroyed.
        handler.removeCallbacks(loadRunnable)
        super.onDestroy(owner)
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        // Runs the deferred load that was flagged when the timer fired before the activity had
        // started.
        if (loadPending) {
            loadAd()
        }
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
    }
}
