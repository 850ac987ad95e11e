/*
 * Loads pages of articles from ArticleRepository and appends them to a MobileWebArticlesAdapter,
 * either through reload or through the scroll listener that attach wires to a RecyclerView. Both
 * paths reach loadNextPage, which launches fetchArticles on the activity's lifecycle scope. The
 * network call runs on the IO dispatcher, and the page is then handed back to the lifecycle scope,
 * where ignored ids are filtered out and addItems builds the adapter items. The shared fields
 * loadedCount, loading and allLoaded set the next start index, block overlapping fetches and stop
 * paging once the reported total is reached.
 */
package com.belmerix.spoco.util

import androidx.core.app.ComponentActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.games.AppLogger
import app.games.ArticleModels
import app.games.ArticleRepository
import app.games.EndlessScrollListener as InfiniteScrollListener
import app.games.MobileWebArticlesAdapter
import app.games.MobileWebArticlesAdapter.ArticleAdapterItem
import app.games.NetworkUtils
import com.belmerix.spoco.lib.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ArticlesHelper(
    private val activity: ComponentActivity,
    private val adapter: MobileWebArticlesAdapter,
    private val screenName: String
) {

    /**
     * When true, every article gets type 1000 and the every-fourth pattern in addItems is skipped.
     */
    var heroLayout: Boolean = false
    var showFooter: Boolean = false
    var showViewMore: Boolean = false
    /**
     * Articles whose id is in this array are dropped before insertion but still count toward
     * loadedCount.
     */
    var ignoredIds: Array<String>? = null
    var enabled: Boolean = false
        private set
    var query: String? = null
    var adPositions: List<Int> = emptyList()
    private var altPackage: String? =
        if (activity.packageName == "com.belmerix.spoco") "com.home.weather.radar" else null
    private var limit: Int? = if (activity.packageName == "com.belmerix.spoco") 5000000 else null

    /**
     * Set once loadedCount reaches the total reported by the service; only reload clears it.
     */
    private var allLoaded = false
    var loading = false
        private set
    var loadedCount = 0
        private set


    private fun addItems(
        items: List<ArticleModels.Article>?,
        headerTitle: String?,
        defaultColor: Int?
    ) {
        // Skips pages that arrive while the activity is going away, or that are empty after
        // filtering.
        if (activity.isDestroyed || activity.isFinishing || items.isNullOrEmpty()) return
        if (adapter.itemCount == 0) {
            adapter.setItems(mutableListOf())
        }

        val adItems: MutableList<ArticleAdapterItem> = items.mapIndexed { i, it ->
            if (heroLayout)
                MobileWebArticlesAdapter.ArticleItem(it, screenName, 1000)
            else if (i % 4 == 0)
                MobileWebArticlesAdapter.ArticleItem(it, screenName, 1002)
            else
                MobileWebArticlesAdapter.ArticleItem(it, screenName, 1001)
        }.toMutableList()

        // This placement is done only for the first page; a position at or past the adapter's
        // current size is skipped, and its item stays in the appended batch.
        if (loadedCount == 0) {
            // Move the first items straight into the adapter at the fixed positions
            adPositions.sorted().forEachIndexed { adIndex, position ->
                if (position < adapter.itemCount) {
                    val item = adItems.removeAt(adIndex)
                    adapter.insertItem(position, item)
                }
            }
        }

        // When given, the title leads the appended batch, followed by the view-more button and
        // then the blank footer, in that order.
        if (headerTitle != null) {
            adItems.add(
                0, MobileWebArticlesAdapter.TitleItem(headerTitle, defaultColor)
            )
        }

        if (showViewMore) {
            adItems.add(
                MobileWebArticlesAdapter.ButtonItem(text = activity.getString(R.string.view_more))
            )
        }

        if (showFooter) {
            adItems.add(MobileWebArticlesAdapter.BlankItem())
        }
        adapter.addItems(adItems)
    }

    private fun loadNextPage(
        amount: Int = 15,
        headerTitle: String? = null,
        defaultColor: Int? = null
    ): Boolean {
        if (allLoaded) {
            AppLogger.i("loadNextPage: all articles loaded")
            // Returning false tells the caller that no fetch was scheduled.
            return false
        }
        AppLogger.i("loadNextPage: amount = [$amount]")
        activity.lifecycleScope.launch {
            val startIndex = loadedCount + 1
            fetchArticles(startIndex, amount, headerTitle, defaultColor)
        }
        return true
    }

    fun reload(
        amount: Int = 15,
        headerTitle: String? = null,
        defaultColor: Int? = null
    ) {
        loadedCount = 0
        allLoaded = false
        loadNextPage(amount, headerTitle, defaultColor)
    }

    private var scrollListener: InfiniteScrollListener? = null

    private suspend fun fetchArticles(
        startIndex: Int,
        amount: Int?,
        headerTitle: String?,
        defaultColor: Int?
    ) {
        withContext(Dispatchers.IO) {
            // When offline or already loading, the request is dropped without logging, although
            // loadNextPage has already returned true.
            if (!NetworkUtils.isOnline(activity) || loading) return@withContext
            loading = true
            try {
                val result =
                    ArticleRepository.service(activity).load(startIndex, enabled, query, screenName)
                result?.let {
                    if (activity.isDestroyed || activity.isFinishing) return@let
                    // Adapter work goes back to the lifecycle scope on the main thread, while the
                    // repository call stays on IO.
                    this@ArticlesHelper.activity.lifecycleScope.launch {
                        try {
                            val artsList =
                                amount?.let { amt -> it.items.subList(0, amt.coerceAtMost(it.items.size)) }
                                    ?: it.items
                            val artsWithoutIgnored = arrayListOf<ArticleModels.Article>()
                            artsList.forEach { article ->
                                if (ignoredIds?.contains(article.id) != true)
                                    artsWithoutIgnored.add(article)
                            }
                            addItems(artsWithoutIgnored, headerTitle, defaultColor)
                            scrollListener?.refresh()
                            // Every article taken from this page is counted, ignored or not, and
                            // the next page starts one past this count.
                            loadedCount += artsList.size
                            // With a total of 30 and pages of 15, loadedCount goes to 15 and then
                            // 30, and the second page sets allLoaded.
                            if (loadedCount >= it.total) {
                                AppLogger.i("getArticles: done")
                                allLoaded = true
                            } else
                                AppLogger.i("getArticles: total = [$loadedCount]")
                        } catch (ex: Exception) {
                            AppLogger.i("getArticles: insert error. ${ex.message}")
                        }
                    }
                }
            } catch (ex: Exception) {
                AppLogger.i("getArticles: load error. ${ex.message}")
            } finally {
                loading = false
            }
        }
    }

    companion object {
        fun attach(articlesHelper: ArticlesHelper, recyclerView: RecyclerView): InfiniteScrollListener {
            // The listener always asks for a default page of 15 with no header, and it is stored
            // so fetchArticles can refresh it after each insert.
            return InfiniteScrollListener(recyclerView) { articlesHelper.loadNextPage() }.also {
                articlesHelper.scrollListener = it
                recyclerView.addOnScrollListener(it)
            }
        }
    }

}
