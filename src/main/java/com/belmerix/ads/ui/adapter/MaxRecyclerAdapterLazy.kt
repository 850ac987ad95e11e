/*
 * Builds a MaxRecyclerAdapter the first time value is read and caches it, so the class can be used
 * as a Kotlin Lazy or a property delegate. The activity, wrapped adapter, ad unit id and screen
 * name come from providers, so they are read only at that first access and not at construction.
 * Creation applies the caller's settings block, then sets a placer listener, the view binder and
 * the ad size before the adapter is stored.
 */
package com.belmerix.ads.ui.adapter

import android.app.Activity
import android.view.ViewGroup.LayoutParams.MATCH_PARENT

import androidx.annotation.Keep
import androidx.recyclerview.widget.RecyclerView

import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder
import com.applovin.mediation.nativeAds.adPlacer.MaxAdPlacer
import com.applovin.mediation.nativeAds.adPlacer.MaxAdPlacerSettings
import com.applovin.mediation.nativeAds.adPlacer.MaxRecyclerAdapter
import com.belmerix.ads.view.ReportingAdPlacerListener

@Keep
internal class MaxRecyclerAdapterLazy(
    private val activityProvider: () -> Activity,
    private val adapterProvider: () -> RecyclerView.Adapter<*>,
    private val adUnitIdProvider: () -> String,
    private val screenNameProvider: () -> String,
    private val viewBinder: MaxNativeAdViewBinder,
    private val adPlacerListenerProvider: () -> MaxAdPlacer.Listener?,
    private val settingsBuilder: MaxAdPlacerSettings.() -> Unit,
) : Lazy<MaxRecyclerAdapter> {

    /**
     * Makes the listener provider return null, so adapters built through this constructor always
     * get the reporting listener.
     */
    constructor(
        activityProvider: () -> Activity,
        adapterProvider: () -> RecyclerView.Adapter<*>,
        adUnitIdProvider: () -> String,
        screenNameProvider: () -> String,
        viewBinder: MaxNativeAdViewBinder,
        settingsBuilder: MaxAdPlacerSettings.() -> Unit,
    ) : this(
        activityProvider,
        adapterProvider,
        adUnitIdProvider,
        screenNameProvider,
        viewBinder,
        { null },
        settingsBuilder
    )

    /**
     * Volatile so that a value stored after the lock is seen by threads that read it without the
     * lock.
     */
    @Volatile
    private var instance: MaxRecyclerAdapter? = null

    override val value: MaxRecyclerAdapter
        get() = instance ?: synchronized(this) {
            // The caller's block runs on settings that already hold the ad unit id.
            val myAdPlacerSettings = MaxAdPlacerSettings(adUnitIdProvider()).apply(settingsBuilder)
            val adapter = adapterProvider()
            val activity = activityProvider()

            val adPlacer = MaxRecyclerAdapter(
                myAdPlacerSettings,
                adapter,
                activity
            )

            // A null from the listener provider selects a reporting listener, which calls the
            // activity and ad unit providers a second time.
            val adPlacerListener = adPlacerListenerProvider() ?:
            ReportingAdPlacerListener(
                activityProvider(),
                adUnitIdProvider(),
                screenNameProvider()
            )

            adPlacer.setListener(adPlacerListener)
            with(adPlacer.adPlacer) {
                setNativeAdViewBinder(viewBinder)
                // Ad views fill their cell in both width and height.
                setAdSize(MATCH_PARENT, MATCH_PARENT)
            }
            adPlacer
        }.also { instance = it }

    override fun isInitialized(): Boolean = instance != null
}
