/*
 * Turns a list of T into RecyclerView rows, with native ad rows placed by an AdapterHelper built
 * from firstPosition and interval. Subclasses create and bind the content rows. An ad row reuses
 * the ad already placed at its position; failing that it takes the oldest loaded ad not yet
 * placed; failing that it records its position and requests a load. Each load callback queues the
 * new ad and redraws the oldest waiting row, and that row then claims the ad. Placed ads are
 * destroyed when the observed lifecycle reaches ON_DESTROY.
 */
package com.belmerix.ads.ui.adapter

import android.annotation.SuppressLint
import android.app.Activity
import android.util.SparseArray
import android.view.LayoutInflater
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

import kotlin.math.min

import app.games.AppLogger
import app.games.Analytics

abstract class NativeAdsAdapter<T>(
    private val activity: Activity,
    private val banner: Boolean,
    private val adUnitId: String,
    private val screenName: String,
    firstPosition: Int,
    interval: Int,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), LifecycleObserver {
    /**
     * Logs each callback and forwards it to the public adListener; it is the delegate passed to a
     * ReportingNativeAdListener for this ad unit and screen.
     */
    private val _adListener: NativeAdListener =
        ReportingNativeAdListener(activity, adUnitId, screenName, object : NativeAdListener() {
            override fun onNativeAdLoaded(adView: MaxNativeAdView?, ad: MaxAd) {
                AppLogger.d("onNativeAdLoaded: ")
                // When the loader returns no view, one is created from the current layout and the
                // ad is rendered into it.
                val view = adView ?: NativeAdUtils.createNativeAdView(
                    activity, nativeAdViewLayoutResId
                ).also { adLoader?.render(it, ad) }
                adListener?.onNativeAdLoaded(view, ad)
                awaitingPlacement.add(NativeAdItem(view, ad))
                // Redrawing the oldest waiting position rebinds that row, and the bind takes this
                // ad from awaitingPlacement. If no position is waiting, the ad stays queued for
                // the next ad row that is bound.
                awaitingBinding.removeFirstOrNull()?.let { notifyItemChanged(it) }
            }

            override fun onNativeAdLoadFailed(adUnitId: String, error: MaxError) {
                AppLogger.w("onNativeAdLoadFailed: $error")
                adListener?.onNativeAdLoadFailed(adUnitId, error)
            }

            override fun onNativeAdClicked(ad: MaxAd) {
                AppLogger.d("onNativeAdClicked: ")
                adListener?.onNativeAdClicked(ad)
            }

            override fun onNativeAdImpression(ad: MaxAd) {
                AppLogger.d("onNativeAdImpression: ")
                adListener?.onNativeAdImpression(ad)
            }
        })
    /**
     * An empty ad unit id turns ads off: with no loader and no helper, no position is an ad
     * position and positions map straight to list indices.
     */
    private val adLoader: MaxNativeAdLoader? = if (adUnitId.isNotEmpty()) {
        MaxNativeAdLoader(adUnitId, activity).apply {
            setRevenueListener(_adListener)
            setNativeAdListener(_adListener)
        }
    } else null
    private val adapterHelper = if (adUnitId.isNotEmpty()) {
        AdapterHelper(firstPosition, interval)
    } else null
    private val layoutInflater: LayoutInflater = LayoutInflater.from(activity)
    /**
     * Positions that were bound while no ad was ready, kept in the order they were bound.
     */
    private val awaitingBinding = mutableListOf<Int>()
    private val awaitingPlacement = mutableListOf<NativeAdItem>()
    /**
     * Ads keyed by the adapter position where they were placed, so a rebound row shows the same
     * ad.
     */
    private val nativeAds = SparseArray<NativeAdItem>()
    private var items: MutableList<T>? = null
    var adViewLayoutRes: Int? = null
    var adListener: NativeAdListener? = null

    /**
     * This value is also the ad row view type, so a content view type equal to it would get an ad
     * container from onCreateViewHolder.
     */
    private val nativeAdViewLayoutResId: Int
        get() = adViewLayoutRes ?: if (banner) R.layout.native_ad_view_banner else R.layout.native_ad_view

    /**
     * Releases every placed ad through the loader and forgets their positions.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun destroy() {
        for (slot in nativeAds.valueIterator()) {
            adLoader?.destroy(slot.maxAd)
        }
        nativeAds.clear()
    }

    override fun getItemCount(): Int {
        val count = items?.size ?: 0
        // The helper turns the list size into a row count that includes ad rows; without a helper
        // the row count is the list size.
        return adapterHelper?.shiftedCount(count) ?: count
    }

    override fun getItemViewType(position: Int) = if (adapterHelper?.isAdPosition(position) == true) {
        nativeAdViewLayoutResId
    } else {
        getItemViewType(getItem(position))
    }

    abstract fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        item: T?,
        position: Int
    )

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is NativeAdViewHolder) {
            // The ad already placed at this position, or null if none has been placed yet.
            var item = nativeAds[position]
            if (item == null) {
                awaitingPlacement.removeFirstOrNull()?.let {
                    item = it
                    nativeAds.put(position, it)
                }
            }

            if (item == null) {
                AppLogger.d("onBindViewHolder: load ad at pos $position")
                awaitingBinding.add(position)
                // The bindAd(null) call below shows a placeholder until the load callback redraws
                // this position.
                adLoader?.loadAd()
                Analytics.logEvent(
                    activity,
                    "ad_native_requested",
                    mapOf(
                        "ad_unit" to adUnitId,
                        "screen" to screenName
                    )
                )
            }
            holder.bindAd(item)
        } else {
            onBindViewHolder(holder, getItem(position), position)
        }
    }

    abstract fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder

    /**
     * Ad rows get a container from NativeAdUtils instead of the inflater, so the subclass never
     * handles the ad view type.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = if (viewType == nativeAdViewLayoutResId) {
        NativeAdViewHolder(NativeAdUtils.createNativeAdContainerView(activity, nativeAdViewLayoutResId))
    } else {
        onCreateViewHolder(layoutInflater, parent, viewType)
    }

    /**
     * Detaches the ad view so a later bind can move it into another container.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        if (holder is NativeAdViewHolder) {
            holder.unbindAd()
        }
    }

    fun addItems(newItems: List<T>) {
        // Only a non-empty list gets a ranged insert notification; a null or empty list goes
        // through the full reset in setItems.
        items?.takeIf { it.isNotEmpty() }?.let {
            val start = itemCount
            it.addAll(newItems)
            notifyItemRangeInserted(start, itemCount - start)
        } ?: run {
            setItems(newItems)
        }
    }

    fun addItem(index: Int, item: T) {
        items?.takeIf { it.isNotEmpty() }?.let {
            // The index is clamped to the end of the list. Later items move past the fixed ad
            // slots, so the rows from the new item's row on change and the rows gained are
            // inserted at the end.
            val before = itemCount
            // With 5 items and index 9, position becomes 5 and the item is appended; without a
            // helper, start is 5, the changed range is empty and one row is inserted at 5.
            val position = min(it.size, index)
            it.add(position, item)
            val start = adapterHelper?.adapterPosition(position) ?: position
            notifyItemRangeChanged(start, before - start)
            notifyItemRangeInserted(before, itemCount - before)
        } ?: run {
            setItems(listOf(item))
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setItems(newItems: List<T>) {
        items = newItems.toMutableList()
        notifyDataSetChanged()
    }

    /**
     * Turns an adapter position into a list index through the helper; the result is null while
     * items is unset.
     */
    fun getItem(position: Int) = items?.get(adapterHelper?.shiftedPosition(position) ?: position)

    @Suppress("MemberVisibilityCanBePrivate")
    open fun getItemViewType(item: T?): Int = 0

    fun isAdPosition(position: Int) = adapterHelper?.isAdPosition(position) == true
}
