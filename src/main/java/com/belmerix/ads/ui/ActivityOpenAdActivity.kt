package com.belmerix.ads.ui

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import app.games.AdsActivityOpenAdBinding
import app.games.AppLogger
import com.applovin.mediation.MaxAd
import com.belmerix.ads.util.NativeAdUtils
import com.belmerix.applovin.lib.R
import java.util.concurrent.TimeUnit

/**
 * The "activity open" full-screen native ad shown before a screen (the audio Bible, a reading
 * plan): the target's icon and title over the ad the shared [ActivityOpenAdLoader] holds; after a
 * few seconds, or on Continue, it starts the target intent it was given and closes. With no loaded
 * ad, [start] opens the target at once.
 */
class ActivityOpenAdActivity : AppCompatActivity() {

    companion object {
        private const val EXTRA_TARGET = "activity_open_target"
        private const val EXTRA_TITLE = "activity_open_title"
        private const val EXTRA_ICON = "activity_open_icon"
        /**
         * 3 seconds, i.e. 3000 ms, before the target opens on its own.
         */
        private val SHOW_MILLIS = TimeUnit.SECONDS.toMillis(3)

        /** One loader for the process, so an ad loaded on one screen is shown from any. */
        private var adLoader: ActivityOpenAdLoader? = null

        @JvmStatic
        fun loadAd(activity: Activity, adUnitId: String) {
            // A loader for the same ad unit is reused with any ad it holds; one for another unit
            // is replaced.
            val loader = adLoader?.takeIf { it.adUnitId == adUnitId }
                ?: ActivityOpenAdLoader(activity.applicationContext, adUnitId).also {
                    // The old loader is destroyed before its replacement is stored.
                    adLoader?.destroy()
                    adLoader = it
                }
            // No second request while an ad is loaded or a load is in flight.
            if (!loader.isLoaded && !loader.isLoading) loader.loadAd()
        }

        @JvmStatic
        fun start(activity: Activity, targetIntent: Intent, screenName: String?, title: String, icon: Bitmap) {
            val loader = adLoader
            // Without a loaded ad there is no ad screen: the target opens directly.
            if (loader == null || !loader.isLoaded) {
                activity.startActivity(targetIntent)
                return
            }
            AppLogger.debug("start: from %s to %s", screenName ?: "", title)
            loader.targetName = title
            // The icon bitmap travels in the intent extras, so it must stay small enough for the
            // binder transaction limit.
            activity.startActivity(
                Intent(activity, ActivityOpenAdActivity::class.java)
                    .putExtra(EXTRA_TARGET, targetIntent)
                    .putExtra(EXTRA_TITLE, title)
                    .putExtra(EXTRA_ICON, icon)
            )
        }

        // Not @JvmStatic: a static destroy()V clashes with a destroy()V the activity class already has.
        fun destroy() {
            adLoader?.destroy()
            // Dropping the reference makes the next loadAd build a fresh loader.
            adLoader = null
        }
    }

    private val handler = Handler(Looper.getMainLooper())
    /**
     * One Runnable instance, so removeCallbacks can cancel the timed open.
     */
    private val openTarget = Runnable { openTarget() }
    private var shownAd: MaxAd? = null
    private var shownBy: ActivityOpenAdLoader? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val loader = adLoader
        val ad = loader?.maxAd
        // The ad may already be taken, or the static loader gone after a process restart; then the
        // target opens straight away.
        if (loader == null || ad == null || !loader.isLoaded) {
            openTarget()
            return
        }
        val binding: AdsActivityOpenAdBinding =
            DataBindingUtil.setContentView(this, R.layout.ads_activity_activity_open_ad)
        val root = binding.root
        root.findViewById<ImageView>(R.id.activity_open_icon)
            .setImageBitmap(intent.getParcelableExtra(EXTRA_ICON))
        // A missing title shows as empty text rather than "null".
        root.findViewById<TextView>(R.id.activity_open_title).text =
            getString(R.string.activity_open_ad_opening, intent.getStringExtra(EXTRA_TITLE).orEmpty())
        root.findViewById<android.view.View>(R.id.activity_open_continue).setOnClickListener { openTarget() }

        // The ad is shown once: the loader lets it go, and the next screen's resume loads another.
        val adView = NativeAdUtils.createNativeAdView(this, R.layout.native_ad_medium)
        loader.render(adView, ad)
        loader.maxAd = null
        shownAd = ad
        // Kept so onDestroy can destroy this ad even after the loader has loaded another.
        shownBy = loader
        root.findViewById<FrameLayout>(R.id.activity_open_ad_container).addView(adView)
        // Opens the target after SHOW_MILLIS unless Continue was pressed first.
        handler.postDelayed(openTarget, SHOW_MILLIS)
    }

    override fun onDestroy() {
        // Cancels the timer so a closed screen does not start the target later.
        handler.removeCallbacks(openTarget)
        // Only the ad this screen took is destroyed; the shared loader stays for other screens.
        shownAd?.let { ad -> shownBy?.destroy(ad) }
        super.onDestroy()
    }

    private fun openTarget() {
        // Continue cancels the pending timed open.
        handler.removeCallbacks(openTarget)
        // finish() runs even without a target, so this screen never stays up on its own.
        intent.getParcelableExtra<Intent>(EXTRA_TARGET)?.let { startActivity(it) }
        finish()
    }
}
