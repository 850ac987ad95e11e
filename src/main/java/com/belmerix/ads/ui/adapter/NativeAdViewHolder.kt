/*
 * Holds one RecyclerView ad row whose item view is a container showing either a loaded ad view or
 * placeholder text. Ad views move between containers as rows are bound and recycled, so both bind
 * and unbind first detach the ad view from its parent.
 */
package com.belmerix.ads.ui.adapter

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.belmerix.ads.util.NativeAdUtils

import app.games.AppLogger
import app.games.WebViewUtils

class NativeAdViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    init {
        // Takes the container's natural height as its minimum, so swapping children never makes
        // the row shorter.
        itemView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        itemView.minimumHeight = itemView.measuredHeight
    }

    fun bindAd(item: NativeAdItem?) {
        val slot = itemView as ViewGroup
        item?.view?.let { adView ->
            WebViewUtils.removeFromParent(adView)
            slot.removeAllViews()
            slot.addView(adView)
        } ?: run {
            slot.removeAllViews()
            NativeAdUtils.apply {
                slot.addView(createNativeAdPlaceholderTextView(slot.context), WRAP_CONTENT_CENTER)
            }
        }
    }

    fun unbindAd() {
        (itemView as? ViewGroup)?.takeIf { viewGroup ->
            viewGroup.childCount > 0
        }?.getChildAt(0)?.also { childView ->
            if (childView is MaxNativeAdView) {
                AppLogger.d("unbind: $bindingAdapterPosition")
                WebViewUtils.removeFromParent(childView)
            }
        }
    }
}
