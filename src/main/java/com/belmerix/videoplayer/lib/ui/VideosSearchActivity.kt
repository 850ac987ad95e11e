/*
 * Shows search results for a query passed in the launching intent, in a list with native ads mixed
 * in. onCreate reads the query and wires up the toolbar, swipe-to-refresh and recycler view, then
 * asks VideosSearchViewModel for results. onSearchResponse hides the spinners and either fills the
 * adapter or shows a message in emptyText. Pulling to refresh clears the list and sends the same
 * request again. The ads adapter wraps the plain video adapter and is built lazily, and onDestroy
 * releases it only if it was ever built.
 */
package com.belmerix.videoplayer.lib.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.games.InsetsDecoration as AdSpacingDecoration
import app.games.Analytics
import app.games.Resource as ApiResult
import app.games.AppLogger
import app.games.DimenUtil
import app.games.PlayerHostCallbacks as VideoClickListener
import app.VideoListAdapter
import app.VideoListItemViewHolder
import com.bumptech.glide.RequestManager
import com.home.bible.verse.prayer.R
import com.belmerix.ads.ui.adapter.MaxRecyclerAdapterLazy
import com.belmerix.ads.ui.binding.MaxNativeAdViewBindings
import com.belmerix.videoplayer.lib.model.SearchResponse
import com.belmerix.videoplayer.lib.model.Video

class VideosSearchActivity : VideoPlayerBaseActivity() {

    private val viewModel by viewModels<VideosSearchViewModel>()
    private var progressBar: ProgressBar? = null
    private var refreshLayout: SwipeRefreshLayout? = null
    private var query: String? = null
    private var emptyText: TextView? = null

    /**
     * Built on first use, with the activity serving as both context and click listener.
     */
    private val adapter by lazy { VideoAdapter(this, this) }

    /**
     * Logs the click with the video's provider, or an empty string when it is null, before opening
     * the player.
     */
    override fun onVideoClick(videoId: Int, video: Video) {
        val provider = video.provider
        Analytics.logEvent(
            this@VideosSearchActivity, "video_click",
            mapOf("aff" to (provider ?: ""))
        )
        VideoPlayerActivity.start(this, video, true)
    }

    override fun getScreenName(): String {
        return "videos_search"
    }

    /**
     * Every argument is a lambda, so nothing here reads the activity's state while the field
     * itself is being initialized.
     */
    private val lazyAdapter = MaxRecyclerAdapterLazy(
        { this@VideosSearchActivity },
        { adapter },
        { videoPlayerTitle },
        { getScreenName() },
        MaxNativeAdViewBindings.Medium().build(),
        {
            // one ad at a fixed position, then repeating every few items
            addFixedPosition(fixedAdPosition)
            setRepeatingInterval(repeatingAdInterval)
        }
    )

    /**
     * With these defaults, the ad placement block asks for an ad at position 1 and a repeat
     * interval of 6.
     */
    open val fixedAdPosition: Int
        get() = 1

    open val repeatingAdInterval: Int
        get() = 6

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without a query there is nothing to search, so the activity finishes and returns before
        // any layout is set, leaving every view field null.
        query = intent.getStringExtra(EXTRA_QUERY) ?: kotlin.run {
            AppLogger.warning("onCreate: invalid search query")
            finish()
            return
        }
        setContentView(R.layout.vpl_activity_videos_search)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true)
            toolbar.post { updateSubtitle(toolbar) }
        }
        emptyText = findViewById(R.id.empty_text)
        progressBar = findViewById(R.id.progress_bar)
        refreshLayout = findViewById(R.id.refresh_layout)
        refreshLayout?.setColorSchemeResources(R.color.vpl_color_primary)
        refreshLayout?.setProgressViewEndTarget(true, 256)
        refreshLayout?.setOnRefreshListener { onRefresh() }
        val recyclerView = findViewById<RecyclerView>(R.id.recycler_view)
        if (recyclerView != null) {
            // The 8 dp converted to pixels is the spacing handed to the decoration.
            val spaceInPx = DimenUtil.dpToPx(8)
            recyclerView.addItemDecoration(object : AdSpacingDecoration(spaceInPx) {
                // Only rows that the ad placer reports as ad positions get the insets.
                override fun applyInsets(itemIndex: Int): Boolean {
                    return lazyAdapter.value.adPlacer.isAdPosition(itemIndex)
                }
            })
            // Reading value here builds the ads adapter, and ads start loading before it is
            // attached to the list.
            lazyAdapter.value.run {
                loadAds()
                recyclerView.adapter = this
            }
        }
        // This runs even if no recycler view was found, so the request is still made.
        loadSearchResults()
    }

    override fun onDestroy() {
        // The isInitialized check avoids building the ads adapter only to destroy it, for example
        // when onCreate finished early because the query was missing.
        lazyAdapter.takeIf { it.isInitialized() }?.value?.destroy()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * The list is emptied first so old results are not shown while the new request runs.
     */
    private fun onRefresh() {
        emptyText?.visibility = View.GONE
        adapter.setItems(emptyList())
        loadSearchResults()
    }

    /**
     * A query of cats is shown as "cats", in quotes.
     */
    private fun updateSubtitle(toolbar: Toolbar) {
        toolbar.subtitle = "\"$query\""
    }

    private fun loadSearchResults() {
        // Each call gets a new LiveData from the view model and observes it for this activity's
        // lifecycle.
        viewModel.searchVideos(query).observe(this) { onSearchResponse(it) }
    }

    private fun onSearchResponse(q: ApiResult<SearchResponse>?) {
        // A null result and a result whose data is null both end up in the final else branch.
        val response = q?.data
        AppLogger.info("accept: search response = [$response]")
        progressBar!!.visibility = View.GONE
        refreshLayout!!.setRefreshing(false)
        if (response != null) {
            val videos = response.videos
            // Items are replaced only when videos came back. An empty or null list leaves the
            // adapter unchanged, and after a refresh that means empty.
            if (!videos.isNullOrEmpty()) {
                adapter.setItems(videos.filterNotNull())
            }
            // A response that is not a success or has no videos shows a message: service
            // unavailable if errorMsg is non-empty, otherwise no results. For example, a success
            // with zero videos shows no results.
            if (response.isSuccess && !videos.isNullOrEmpty()) {
                emptyText?.visibility = View.GONE
            } else {
                if (!TextUtils.isEmpty(response.errorMsg)) {
                    AppLogger.info("accept: error loading search results, %s", response.errorMsg)
                    emptyText?.setText(R.string.vpl_error_service_unavailable)
                } else {
                    emptyText?.setText(R.string.vpl_no_results)
                }
                emptyText?.visibility = View.VISIBLE
            }
        } else {
            // Logs the Resource message, or unknown_error when there is none.
            AppLogger.error("error: failed to get search response, %s", q?.message ?: "unknown_error")
            progressBar?.visibility = View.GONE
            refreshLayout?.setRefreshing(false)
            emptyText?.setText(R.string.vpl_error_service_unavailable)
            emptyText?.visibility = View.VISIBLE
        }
    }

    /**
     * The context and listener are asserted non-null before they reach VideoListAdapter.
     */
    class VideoAdapter(context: Context?, listener: VideoClickListener?) : VideoListAdapter(context!!, listener!!) {
        override fun onCreateViewHolder(inflater: LayoutInflater, viewGroup: ViewGroup, viewType: Int): VideoViewHolder {
            val v: View = inflater.inflate(R.layout.vpl_video_list_item, viewGroup, false)
            return VideoViewHolder(v)
        }

        class VideoViewHolder(itemView: View) : VideoListItemViewHolder(itemView) {
            /**
             * Binds the row as the base holder does, then hides the badge on every search row.
             */
            override fun bind(video: Video?, requestManager: RequestManager) {
                super.bind(video, requestManager)
                badge.visibility = View.GONE
            }
        }
    }

    companion object {
        private const val EXTRA_QUERY = "query"

        /**
         * The query may be null, and onCreate then finishes the activity without searching.
         */
        fun start(context: Context, query: String?) {
            val intent = Intent(context, VideosSearchActivity::class.java).apply {
                putExtra(EXTRA_QUERY, query)
            }
            context.startActivity(intent)
        }
    }
}
