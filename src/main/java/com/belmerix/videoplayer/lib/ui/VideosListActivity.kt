/*
 * Shows a paged list of videos in the device language. Page 1 loads at start and on pull to
 * refresh, and the endless scroll listener asks for the next page while the last response reported
 * videos remaining. Every response goes through onVideos, which clears the loading indicators and
 * records the page and remaining count. It then replaces the list for page 1 or appends for later
 * pages. A search submitted from the toolbar opens the search screen, and a tap logs the provider
 * and opens the player.
 */
package com.belmerix.videoplayer.lib.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.VideoListAdapter
import app.VideoListItemViewHolder
import app.games.Analytics
import app.games.EndlessScrollListener
import app.games.Resource
import com.belmerix.videoplayer.lib.model.Video
import com.belmerix.videoplayer.lib.model.VideosResponse
import com.home.bible.verse.prayer.R
import java.util.Locale

/**
 * The videos screen (a feature screen with the drawer): the video list from [VideosListViewModel],
 * a page more at the end of the list, pull to refresh, and a search action that opens
 * [VideosSearchActivity]. A tap plays the video in [VideoPlayerActivity].
 */
class VideosListActivity : VideoPlayerBaseActivity() {

    private val viewModel by viewModels<VideosListViewModel>()
    private val adapter by lazy { VideoAdapter(this) }
    private var refreshLayout: SwipeRefreshLayout? = null
    private var progressBar: View? = null
    private var emptyText: TextView? = null
    private var scrollListener: EndlessScrollListener? = null
    /**
     * The last page that loaded, and the remaining count it reported. Together they decide whether
     * scrolling fetches page + 1.
     */
    private var page = 1
    private var remaining = 0

    override fun getScreenName(): String = "videos_list"

    override fun onVideoClick(videoId: Int, video: Video) {
        Analytics.logEvent(this, "video_click", mapOf("aff" to (video.provider ?: "")))
        VideoPlayerActivity.start(this, video, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.vpl_activity_videos_list)
        emptyText = findViewById(R.id.empty_text)
        progressBar = findViewById(R.id.progress_bar)
        refreshLayout = findViewById<SwipeRefreshLayout>(R.id.refresh_layout).apply {
            setColorSchemeResources(R.color.vpl_color_primary)
            setOnRefreshListener { loadPage(1) }
        }
        val recyclerView = findViewById<RecyclerView>(R.id.recycler_view)
        recyclerView.adapter = adapter
        // The lambda returns whether more pages exist and, if so, starts loading the next one. For
        // example, after page 2 with remaining 5 it loads page 3, and with remaining 0 it stops.
        scrollListener = EndlessScrollListener(recyclerView) {
            (remaining > 0).also { more -> if (more) loadPage(page + 1) }
        }.also { recyclerView.addOnScrollListener(it) }
        loadPage(1)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.vpl_videos_list, menu)
        val searchView = menu.findItem(R.id.vpl_action_search).actionView as SearchView
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                hideKeyboard(searchView)
                VideosSearchActivity.start(this@VideosListActivity, query)
                return true
            }

            override fun onQueryTextChange(newText: String): Boolean = false
        })
        return true
    }

    private fun loadPage(page: Int) {
        // The requested page is captured in the observer so that onVideos knows which page the
        // result belongs to.
        viewModel.getVideos(null, Locale.getDefault().language, page).observe(this) { onVideos(page, it) }
    }

    private fun onVideos(page: Int, result: Resource<VideosResponse>?) {
        progressBar?.visibility = View.GONE
        refreshLayout?.isRefreshing = false
        scrollListener?.onLoadFinished()
        val response = result?.data
        // A failed page 1 empties the list and shows the error text. A failed later page is
        // dropped, leaving page and remaining unchanged.
        if (response == null) {
            if (page == 1) showEmpty(R.string.vpl_error_service_unavailable)
            return
        }
        this.page = page
        remaining = response.remaining
        val videos = response.videos.orEmpty()
        if (page == 1) {
            // Page 1 resets the scroll listener before replacing the items, as happens after a
            // refresh.
            scrollListener?.reset()
            adapter.setItems(videos)
            if (videos.isEmpty()) showEmpty(R.string.vpl_no_results) else emptyText?.visibility = View.GONE
        } else {
            adapter.addItems(videos)
        }
    }

    private fun showEmpty(text: Int) {
        adapter.setItems(emptyList())
        emptyText?.setText(text)
        emptyText?.visibility = View.VISIBLE
    }

    private class VideoAdapter(activity: VideosListActivity) : VideoListAdapter(activity, activity) {
        override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup, viewType: Int) =
            VideoListItemViewHolder(inflater.inflate(R.layout.vpl_video_list_item, parent, false))
    }
}
