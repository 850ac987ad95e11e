/*
 * Builds Taboola classic units for a search feed and merges them into the article list shown to
 * the UI. When the server value enables Taboola, onNextPageRequested builds units on a lazily
 * created page and publishes them to unitsData. The articles value recombines whenever
 * articleLiveData or unitsData changes, wrapping articles and units as SearchFeedItem. A nested
 * listener logs ad load results and sends click events to analytics.
 */
package com.belmerix.launcher3.search.feed

import android.app.Application
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.games.AppLogger
import app.games.SearchFeedItem
import app.games.Analytics
import app.games.TaboolaProperties
import common.combine
import common.insertAt
import common.updateValue
import com.cyratra.android.TBLClassicPage
import com.cyratra.android.TBLClassicUnit
import com.cyratra.android.Taboola
import com.cyratra.android.listeners.TBLClassicListener
import com.belmerix.launcher3.config.LauncherServerValues

abstract class BaseSearchFeedViewModelTaboola(application: Application) :
    BaseSearchFeedViewModel(application) {

    /**
     * Read only from lazy or deferred code, because a subclass value is not yet set while this
     * base class initializes.
     */
    abstract val placementConfig: TaboolaProperties

    /**
     * Lazy, so getClassicPage runs at the first unit build, after placementConfig is available.
     */
    private val classicPage: TBLClassicPage by lazy {
        Taboola.getClassicPage(placementConfig.pageUrl, placementConfig.pageType)
    }
    /**
     * Read once at construction, so later changes to the server value do not affect this instance.
     */
    private val taboolaEnabled = isTaboolaEnabled(application)

    private var listener: TBLClassicListener =
        TaboolaListener(application)

    private val unitsData = MutableLiveData<List<TBLClassicUnit>>()

    /**
     * A null article list becomes an empty list.
     */
    val articles: LiveData<List<SearchFeedItem>> = combine(
        articleLiveData, unitsData
    ) { articleList, units ->
        val feedItems = articleList?.map { SearchFeedItem(it) }?.toMutableList()
            ?: mutableListOf()

        // With no articles, units are dropped, so the feed never shows ads alone.
        if (!feedItems.isEmpty()) {
            // Interleave the Taboola units between the articles at a fixed spacing
            units?.forEachIndexed { index, unit ->
                unit.run {
                    setPlacement(placementConfig.placementName + "_" + index)
                    // Target is startIndex + index * repeatCount. For example, startIndex 3 and
                    // repeatCount 4 give 3, 7 and 11 for three units, counted in the list that
                    // already holds the earlier units.
                    insertAt(
                        feedItems,
                        placementConfig.startIndex + index * placementConfig.repeatCount,
                        SearchFeedItem(this)
                    )
                }
            }
        }
        feedItems
    }

    override fun onNextPageRequested(context: Context, darkMode: Boolean) {
        if (taboolaEnabled) {
            val unitList = ArrayList<TBLClassicUnit>()
            try {
                // Units are named with suffixes _0 up to _(count - 1).
                for (i in 0 until placementConfig.count) {
                    val unit = classicPage.build(
                        context,
                        placementConfig.placementName + "_" + i,
                        placementConfig.mode,
                        2,
                        listener
                    )
                    if (darkMode) {
                        unit.setUnitExtraProperties(hashMapOf("darkMode" to "true"))
                    }
                    if (unit != null) {
                        unitList.add(unit)
                    }
                }
                // Replaces the whole unit list, which makes articles recombine. If the build
                // throws, nothing is published and earlier units stay.
                updateValue(unitsData, unitList)
            } catch (e: java.lang.Exception) {
                AppLogger.e(e, "Error building Taboola Unit")
            }
        }
    }

    private fun isTaboolaEnabled(context: Context) =
        LauncherServerValues.isSearchTaboolaEnabled(context)

    private class TaboolaListener(val application: Application) : TBLClassicListener() {
        override fun onAdReceiveFail(error: String?) {
            super.onAdReceiveFail(error)
            AppLogger.d("Taboola | onAdReceiveFail: $error")
        }

        override fun onAdReceiveSuccess() {
            super.onAdReceiveSuccess()
            AppLogger.d("Taboola | onAdReceiveSuccess")
        }

        override fun onItemClick(
            placementName: String?,
            itemId: String?,
            clickUrl: String?,
            isOrganic: Boolean,
            itemName: String?
        ): Boolean {
            AppLogger.d("Taboola - onItemClick: %s", placementName)
            // Null name or id becomes an empty string.
            val params = mapOf(
                "name" to (placementName ?: ""),
                "url" to (itemId ?: "")
            )
            Analytics.logEvent(application, "taboola_clicked", params)
            // Returns the superclass result, so click handling stays with the library default.
            return super.onItemClick(placementName, itemId, clickUrl, isOrganic, itemName)
        }
    }
}
