/*
 * Builds the views a MAX native ad needs from a layout resource. It also computes how many times
 * that layout's height fits into the screen height, which is used as an ad spacing value. The
 * container and the spacing estimate both inflate the layout only to measure its natural height,
 * without attaching it anywhere. createNativeAdView goes through createNativeAdViewBinder, which
 * inflates a fresh copy of the layout and binds the title, body, advertiser, icon, media, options
 * and call-to-action views by fixed ids.
 */
package com.belmerix.ads.util

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.Point
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.annotation.LayoutRes

import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder
import com.belmerix.applovin.lib.R
import app.games.AppLogger

import kotlin.math.ceil

object NativeAdUtils {
    // Wrap content, centered fit child.
    val WRAP_CONTENT_CENTER = FrameLayout.LayoutParams(
        FrameLayout.LayoutParams.WRAP_CONTENT,
        FrameLayout.LayoutParams.WRAP_CONTENT,
        Gravity.CENTER
    )

    /**
     * Fallback spacing returned by getAdSpacing when measuring the layout throws.
     */
    private const val DEFAULT_BANNER_AD_SPACING = 8

    fun createNativeAdContainerView(context: Context, @LayoutRes nativeAdLayoutResId: Int): FrameLayout {
        // Adjust container view height to match native ad height.
        val frameLayout = FrameLayout(context)
        frameLayout.layoutParams =
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )
        val nativeAdView = View.inflate(
            context, nativeAdLayoutResId, null
        )
        // UNSPECIFIED lets the unattached view report its natural size, and measuredHeight stays 0
        // until a measure call.
        nativeAdView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)

        // Set the container's height to match the native ad's height.
        frameLayout.minimumHeight = nativeAdView.measuredHeight
        // Only the placeholder text is added; the measured ad view is discarded once it has
        // supplied its height.
        frameLayout.addView(
            createNativeAdPlaceholderTextView(context),
            WRAP_CONTENT_CENTER
        )
        return frameLayout
    }

    fun createNativeAdPlaceholderTextView(context: Context): TextView {
        val textView = TextView(context, null, android.R.attr.textAppearanceSmall)
        // Set a text shadow to keep text visible.
        textView.setShadowLayer(1f, 1f, 1f, Color.parseColor("#80BCBCBC"))
        textView.setTextColor(Color.parseColor("#80787878"))
        textView.text = "${context.getString(R.string.native_ad_placeholder)}"
        return textView
    }

    fun createNativeAdViewBinder(context: Context, @LayoutRes layoutResId: Int): MaxNativeAdViewBinder {
        val nativeAdLayout = LayoutInflater.from(context).inflate(layoutResId, null)

        return MaxNativeAdViewBinder.Builder(nativeAdLayout)
            .setTitleTextViewId(R.id.native_ad_title)
            .setBodyTextViewId(R.id.native_ad_body)
            .setAdvertiserTextViewId(R.id.native_ad_advertiser)
            .setIconImageViewId(R.id.native_ad_icon)
            .setMediaContentViewGroupId(R.id.native_ad_media)
            .setOptionsContentViewGroupId(R.id.native_ad_options)
            .setCallToActionButtonId(R.id.native_ad_cta)
            .build()
    }

    /**
     * Divides the screen height by the layout's measured height. Example: a 2400 px screen and a
     * 500 px layout give ceil(4.8) = 5 for an Activity, using the real display size, but 2400 /
     * 500 = 4 by integer division for any other Context, using displayMetrics.
     */
    fun getAdSpacing(context: Context, @LayoutRes layoutResId: Int, defaultRecyclerAdSpacing: Int = DEFAULT_BANNER_AD_SPACING): Int {
        try {
            val nativeAdView =
                View.inflate(context, layoutResId, null)
            nativeAdView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)

            val recyclerAdSpacing = if (context is Activity) {
                val point = Point()
                context.windowManager.defaultDisplay.getRealSize(point)
                // A zero measured height makes this double division Infinity, which toInt turns
                // into Int.MAX_VALUE. In the else branch a zero height throws ArithmeticException,
                // and the default is returned instead.
                ceil(point.y / nativeAdView.measuredHeight.toDouble()).toInt()
            } else {
                val displayMetrics: DisplayMetrics = context.resources.displayMetrics
                displayMetrics.heightPixels / nativeAdView.measuredHeight
            }

            AppLogger.debug("getAdSpacing: %d", recyclerAdSpacing)

            return recyclerAdSpacing
        } catch (e: Exception) {
            AppLogger.error("getAdSpacing: error measuring view, ${e.message}")
            return defaultRecyclerAdSpacing
        }
    }

    /**
     * Each call inflates a new layout through createNativeAdViewBinder, so returned ad views never
     * share child views.
     */
    fun createNativeAdView(context: Context, @LayoutRes layoutResId: Int): MaxNativeAdView {
        return MaxNativeAdView(
            createNativeAdViewBinder(context, layoutResId),
            context
        )
    }
}
