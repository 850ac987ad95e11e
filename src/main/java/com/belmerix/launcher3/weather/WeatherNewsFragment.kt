/*
 * Shows a paged list of weather news articles with native ads mixed in, and opens a tapped article
 * in MobileWebArticleActivity. onViewCreated connects the RecyclerView to an endless scroll
 * listener and to the ad-wrapping adapter, then loads page 1. Each load asks
 * BreakingWeatherViewModel for a LiveData and attaches a one-shot ArticlesObserver. That observer
 * fills the shared NewsAdapter, sets isLastPage, hides the progress bar and lets the scroll
 * listener ask for more. tryLoadMore is called by the scroll listener and moves page forward until
 * the last page is reached.
 */
package com.belmerix.launcher3.weather

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.home.bible.verse.prayer.R
import com.belmerix.ads.ui.adapter.MaxRecyclerAdapterLazy
import com.belmerix.ads.ui.binding.MaxNativeAdViewBindings
import com.belmerix.ads.util.NativeAdUtils
import com.belmerix.launcher3.weather.model.BreakingWeatherArticle
import com.belmerix.launcher3.weather.vm.BreakingWeatherViewModel
import com.belmerix.spoco.list.MobileWebArticleActivity
import com.belmerix.spoco.model.MobileWebArticlesUtil
import dagger.hilt.android.AndroidEntryPoint
import app.games.AppLogger
import app.games.Analytics
import app.games.BaseRecyclerAdapter
import app.games.DimenUtil
import app.games.EndlessScrollListener
import app.games.ImageLoader
import app.games.OnItemClickListener
import app.games.PagedResult
import app.games.Resource
import app.games.SpacingItemDecoration

@AndroidEntryPoint
class WeatherNewsFragment : Hilt_WeatherNewsFragment() {

    private val viewModel by viewModels<BreakingWeatherViewModel>()

    private val source = "BreakingWeather"
    private val category = "weather_news"

    private val newsAdapter: NewsAdapter by lazy {
        // The click callback receives the article and its adapter position; the position is only
        // used when reporting the click URL.
        NewsAdapter(requireActivity()) { _, article, position ->
            try {
                val context = requireActivity()

                startActivity(
                    MobileWebArticleActivity.ArticleIntentBuilder(context, category, article.id)
                        .setAdsConfig(
                            MobileWebArticleActivity.AdsConfig
                                .builder(category)
                                .setBannerTitle(getString(R.string.native_banner_mobile_web_article), true)
                                .setNativeTitle(getString(R.string.native_mobile_web_article), false)
                                .create()
                        )
                        .createIntent()
                )

                // The click URL is reported only when postUrl is non-null, and only if
                // startActivity did not throw first.
                article.postUrl?.let { url ->
                    MobileWebArticlesUtil.callClickUrl(requireActivity(), url, article.id.toString(), category, position, source)
                }

            } catch (e: Exception) {
                AppLogger.error("onItemClicked: error starting mobile web activity. ${e.message}")
            } finally {
                // The click event is logged in finally, so it is recorded even when opening the
                // article fails.
                Analytics.logEvent(requireActivity(), "weather_article_clicked", mapOf("id" to article.id.toString()))
            }
        }
    }

    /**
     * Each argument is a lambda, so requireActivity and getString run only when the adapter reads
     * them. They are not run while the fragment is being constructed, before it is attached, when
     * requireActivity would throw.
     */
    private val adLazyAdapter = MaxRecyclerAdapterLazy(
        { requireActivity() },
        { newsAdapter },
        { getString(R.string.native_weather_details) },
        { category },
        MaxNativeAdViewBindings.Custom(R.layout.fragment_weather_news_native_ad).build(),
        {
            addFixedPosition(1)
            // The repeat interval is twice the spacing reported for the large article layout; for
            // example, a spacing of 4 gives an ad every 8 items.
            setRepeatingInterval(NativeAdUtils.getAdSpacing(requireActivity(), R.layout.spoco_article_item_large) * 2)
        }
    )

    /**
     * This is the page most recently requested, and it starts at 1. tryLoadMore increments it
     * before loading, and onViewCreated resets it.
     */
    private var page = 1
    // Set once the loaded page reaches the total page count (or no result came back)
    private var isLastPage = false
    private var progressBar: View? = null
    private var scrollListener : EndlessScrollListener? = null

    // Delivers a single page of articles, then stops observing
    private class ArticlesObserver<T>(
        private val data: LiveData<Resource<T>>,
        private val owner: LifecycleOwner,
        private val fragment: WeatherNewsFragment
    ) : Observer<Resource<T>> {
        /**
         * The items are replaced or appended first, and then the paging state is updated from the
         * same result.
         */
        override fun onChanged(resource: Resource<T>) {
            (resource.data as PagedResult<BreakingWeatherArticle>?)?.results?.let { articles ->
                fragment.newsAdapter.apply {

                    // An empty adapter or page 1 replaces the list, so a recreated view does not
                    // keep stale items. Any later page is appended.
                    if (itemCount == 0 || fragment.page == 1)
                        setItems(articles)
                    else
                        addItems(articles)
                }
            }

            // Example: page 2 of 3 gives false, and page 3 of 3 gives true. A null result also
            // counts as the last page, which stops any further loading.
            fragment.isLastPage = (resource.data as PagedResult<BreakingWeatherArticle>?)?.let { result ->
                result.page >= result.pages
            } ?: true

            fragment.progressBar?.visibility = View.GONE
            // This runs after every delivery, whatever data it carries, so the listener can
            // trigger the next request again.
            fragment.scrollListener?.allowLoadMore()

            // After the first emission the observer detaches, so later emissions from this
            // LiveData are ignored.
            data.removeObservers(owner)
        }

    }

    /**
     * Observers are tied to viewLifecycleOwner, so they stop when the view is destroyed.
     */
    private fun loadPage(page: Int) {
        viewModel.getArticles(category, page).also {
            it.observe(viewLifecycleOwner, ArticlesObserver(it, viewLifecycleOwner, this@WeatherNewsFragment))
        }
    }

    private fun tryLoadMore() : Boolean {
        return if(isLastPage) false
        else {
            // The pre-increment moves page to the next number before the request; returning true
            // tells the listener a load started.
            loadPage(++page)
            true
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_weather_news, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // destroy is called only when isInitialized reports that the wrapped adapter exists.
        if(adLazyAdapter.isInitialized())
            adLazyAdapter.value.destroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        progressBar = view.findViewById(com.belmerix.common_library.R.id.progress_bar)

        // If the RecyclerView is missing, no scroll listener or adapter is set up, but page 1 is
        // still loaded into newsAdapter.
        view.findViewById<RecyclerView>(com.belmerix.referrer.lib.R.id.recycler_view)?.let { recyclerView ->

            recyclerView.addItemDecoration(SpacingItemDecoration(DimenUtil.dpToPx(16)))

            scrollListener = EndlessScrollListener(recyclerView, { tryLoadMore() })
            recyclerView.addOnScrollListener(scrollListener!!)

            // Reading value creates the wrapped adapter if needed; ads start loading before the
            // adapter is attached to the list.
            adLazyAdapter.value.apply {
                loadAds()
                recyclerView.adapter = this
            }
        }

        // Resetting here makes a recreated view start again from page 1 with paging re-enabled.
        page = 1
        isLastPage = false
        loadPage(1)
    }

    class NewsAdapter(context: Context, listener: OnItemClickListener<BreakingWeatherArticle>)
        : BaseRecyclerAdapter<BreakingWeatherArticle, NewsAdapter.ArticleViewHolder>(context, ImageLoader.with(context), listener) {

        override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup, viewType: Int): ArticleViewHolder {
            val v = inflater.inflate(R.layout.spoco_article_item_large, parent, false)
            return ArticleViewHolder(v)
        }

        override fun onBindViewHolder(vh: ArticleViewHolder, item: BreakingWeatherArticle, position: Int) {
            // The image loads only when the layout contains an image view.
            vh.image?.let { image ->
                glide.load(item.featuredImage).into(image)
            }
            vh.title?.text = item.title
            vh.summary?.text = item.description
        }

        class ArticleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val image = itemView.findViewById<ImageView?>(R.id.image)
            val title = itemView.findViewById<TextView?>(android.R.id.title)
            val summary = itemView.findViewById<TextView?>(R.id.summary)

            /**
             * The date view is hidden once when the holder is created, since binding never fills
             * it.
             */
            init {
                itemView.findViewById<TextView?>(com.belmerix.common_library.R.id.date)?.let { date ->
                    date.visibility = View.GONE
                }
            }
        }
    }
}
