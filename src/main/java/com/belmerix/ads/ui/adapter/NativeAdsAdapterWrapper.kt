/*
 * Wraps an existing RecyclerView adapter and mixes native ad rows into its list, with
 * AdapterHelper deciding which wrapper positions are ads and how content positions shift around
 * them. Content rows are passed to the inner adapter with the shifted position. An ad row bound
 * with no ad queues its position and asks the loader for an ad. Each loaded ad is queued and
 * triggers a rebind of the oldest waiting position, which then takes it. Ads stay tied to their
 * positions until destroy releases them. An empty adUnitId disables both the helper and the
 * loader, so the wrapper shows only the inner adapter's rows.
 */
package com.belmerix.ads.ui.adapter

import android.annotation.SuppressLint
import android.app.Activity
import android.util.SparseArray
import android.view.ViewGroup
import androidx.core.util.valueIterator
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.RecyclerView
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.belmerix.ads.util.NativeAdUtils
import com.belmerix.ads.view.NativeAdListener
import com.belmerix.ads.view.ReportingNativeAdListener
import com.belmerix.applovin.lib.R
import app.games.AppLogger
import app.games.Analytics
import app.games.PairFactory

@SuppressLint("NotifyDataSetChanged")
open class NativeAdsAdapterWrapper<T : RecyclerView.Adapter<VH>, VH : RecyclerView.ViewHolder>(
  private val activity: Activity,
  private val adapter: T,
  private val banner: Boolean,
  private val adUnitId: String,
  private val screenName: String,
  startPosition: Int,
  interval: Int
) : RecyclerView.Adapter<VH>(), LifecycleObserver {
  private val adapterHelper = if (adUnitId.isNotEmpty()) AdapterHelper(startPosition, interval) else null

  private val _adListener = ReportingNativeAdListener(
    context = activity,
    adUnitId = adUnitId,
    screenName = screenName,
    adListener = object : NativeAdListener() {
      override fun onNativeAdClicked(maxAd: MaxAd) {
        AppLogger.instance.info("onNativeAdClicked: ")
        adListener?.onNativeAdClicked(maxAd)
      }

      override fun onNativeAdImpression(maxAd: MaxAd) {
        AppLogger.instance.info("onNativeAdImpression: ")
        adListener?.onNativeAdImpression(maxAd)
      }

      override fun onNativeAdLoadFailed(adUnitId: String, maxError: MaxError) {
        AppLogger.instance.error("onNativeAdLoadFailed: $maxError")
        adListener?.onNativeAdLoadFailed(adUnitId, maxError)
      }

      override fun onNativeAdLoaded(maxNativeAdView: MaxNativeAdView?, maxAd: MaxAd) {
        // The SDK may hand over no view, so the configured layout is inflated and the ad is
        // rendered into it here.
        val nativeAdView = maxNativeAdView ?: NativeAdUtils.createNativeAdView(activity, nativeAdViewLayoutResId).apply {
          adLoader?.render(this, maxAd)
        }

        adListener?.onNativeAdLoaded(nativeAdView, maxAd)

        // The ad must be queued before the rebind below, since onBindViewHolder takes it from this
        // queue.
        awaitingPlacement.add(NativeAdItem(nativeAdView, maxAd))

        // Each loaded ad refreshes at most one waiting position, the one bound earliest.
        awaitingBinding.removeFirstOrNull()?.let { position ->
          notifyItemChanged(position)
        }
      }
    }
  )

  /**
   * Wires the same listener for revenue and load events, so the reporting wrapper sees both.
   */
  private val adLoader: MaxNativeAdLoader? = if (adUnitId.isNotEmpty()) {
    MaxNativeAdLoader(adUnitId, activity).also {
      it.setRevenueListener(_adListener)
      it.setNativeAdListener(_adListener)
    }
  } else null

  // Loaded ads that have not been placed at a position yet
  private val awaitingPlacement = mutableListOf<NativeAdItem>()
  // Ad positions that were bound before an ad was available
  private val awaitingBinding = mutableListOf<Int>()
  /**
   * Keyed by wrapper position, so a rebound ad row shows the same ad again instead of taking a new
   * one.
   */
  private val nativeAds = SparseArray<NativeAdItem>()
  var adListener: NativeAdListener? = null
  var adViewLayoutRes: Int? = null

  init {
    // Only range changes are mapped to wrapper rows; inserts, moves and removals shift where ads
    // fall, so they refresh the whole list.
    adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
      override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
        if (adapterHelper != null) {
          // Both item bounds are converted to wrapper rows, and the changed range spans them
          // inclusively, which can include ad rows in between.
          val newStart = adapterHelper.adapterPosition(positionStart)
          val newStop = adapterHelper.adapterPosition(positionStart + itemCount - 1)
          notifyItemRangeChanged(newStart, newStop - newStart + 1)
        } else {
          notifyItemRangeChanged(positionStart, itemCount)
        }
      }

      override fun onChanged() {
        notifyDataSetChanged()
      }

      override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
        notifyDataSetChanged()
      }

      override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
        notifyDataSetChanged()
      }

      override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
        notifyDataSetChanged()
      }
    })
  }

  /**
   * Runs only if the wrapper is added as an observer of a lifecycle; afterwards ad rows start
   * empty and load again.
   */
  @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
  fun destroy() {
    for (nativeAdItem in nativeAds.valueIterator()) {
      adLoader?.destroy(nativeAdItem.maxAd)
    }
    nativeAds.clear()
  }

  // Ad rows use the ad layout resource id as their view type
  override fun getItemViewType(position: Int) =
    if (adapterHelper?.isAdPosition(position) == true) nativeAdViewLayoutResId
    else adapter.getItemViewType(shiftedPosition(position))

  /**
   * An explicit adViewLayoutRes wins; otherwise the banner flag picks the banner or medium layout.
   */
  open val nativeAdViewLayoutResId: Int get() = adViewLayoutRes ?: if (banner) R.layout.native_ad_banner else R.layout.native_ad_medium

  override fun onBindViewHolder(holder: VH, position: Int) {
    when (holder) {
      is NativeAdViewHolder -> {
        // A position keeps the ad it first received; otherwise it takes the oldest queued ad,
        // which leaves the queue.
        val nativeAd = nativeAds[position] ?: awaitingPlacement.removeFirstOrNull()?.also {
          nativeAds.put(position, it)
        }

        // Every bind that finds no ad records the position, issues one load request and logs a
        // request event.
        if (nativeAd == null) {
          awaitingBinding.add(position)
          adLoader?.loadAd()
          Analytics.logEvent(
            activity,
            "ad_native_requested",
            mapOf(
              PairFactory.pair("ad_unit", adUnitId),
              PairFactory.pair("screen", screenName)
            )
          )
        }

        // The holder is bound even when no ad was found, so it receives null in that case.
        holder.bindAd(nativeAd)
      }
      else -> {
        val newPosition = adapterHelper?.shiftedPosition(position) ?: position
        adapter.onBindViewHolder(holder, newPosition)
      }
    }
  }

  /**
   * Generic types are erased at runtime, so the ad holder can be returned typed as VH through this
   * cast.
   */
  @Suppress("UNCHECKED_CAST")
  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = (
          when (viewType) {
            // Only a container is created here; the ad view itself arrives later through bindAd.
            nativeAdViewLayoutResId -> NativeAdViewHolder(
                    NativeAdUtils.createNativeAdContainerView(activity, nativeAdViewLayoutResId)
            )
            else -> {
              adapter.onCreateViewHolder(parent, viewType)
            }
          }
          ) as VH

  /**
   * With the helper, the count includes ad rows added between the inner adapter's items.
   */
  override fun getItemCount() = adapterHelper?.shiftedCount(adapter.itemCount)
    ?: adapter.itemCount

  fun isAdPosition(position: Int) = adapterHelper?.isAdPosition(position) == true

  /**
   * Detaches the ad from a recycled ad holder so the view can be reused; the ad itself stays
   * stored for its position.
   */
  override fun onViewRecycled(holder: VH) {
    when (holder) {
      is NativeAdViewHolder -> {
        holder.unbindAd()
      }
    }
  }

  /**
   * Lets callers turn a wrapper position into the inner adapter's position; without the helper it
   * returns the position unchanged.
   */
  fun shiftedPosition(position: Int): Int {
    return adapterHelper?.shiftedPosition(position) ?: position
  }
}
