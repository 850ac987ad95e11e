/*
 * Shows a grid of videos from VideosViewModel, along with a header adapter that ArticlesHelper is
 * given and native ads placed by AppLovin's MaxRecyclerAdapter. onCreate builds the adapter chain:
 * a ConcatAdapter of the video, header and placeholder adapters, wrapped by the ad adapter.
 * onViewCreated attaches that chain to the RecyclerView, makes full-width items span the grid and
 * starts loading ads. It also observes view-model responses and requests a playlist. Responses
 * hide the loading frame and either fill the video list or show the empty view. The ad adapter
 * lives from onCreate to onDestroy, across view recreation, while view references are dropped in
 * onDestroyView.
 */
package com.belmerix.launcher3.videos

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.applovin.mediation.nativeAds.adPlacer.MaxAdPlacerSettings
import com.applovin.mediation.nativeAds.adPlacer.MaxRecyclerAdapter
import com.google.youtube.v3.model.VideoItem
import com.belmerix.ads.ui.binding.MaxNativeAdViewBindings
import com.belmerix.ads.view.ReportingAdPlacerListener
import com.belmerix.common_library.R
import com.belmerix.launcher3.BibleFragment
import com.belmerix.spoco.util.ArticlesHelper
import shared.ApiResponse
import app.games.AppLogger
import app.games.DimenUtil
import shared.HeaderAdapter
import app.games.OnItemClickListener as OnVideoClickListener
import app.games.SpacingItemDecoration
import shared.VideoLinks
import app.games.BibleVideoAdapter as VideosAdapter
import shared.VideosViewModel

class VideosFragment : BibleFragment(), OnVideoClickListener<VideoItem> {

    private var recyclerView: RecyclerView? = null
    private var articlesAdapter: VideosAdapter? = null
    private var maxAdapter: MaxRecyclerAdapter? = null
    private var concatAdapter: ConcatAdapter? = null
    private var viewModel: VideosViewModel? = null
    private var refreshButton: ImageView? = null
    private var emptyView: View? = null

    override fun onItemClick(v: View, item: VideoItem, i: Int) {
        try {
            // If no installed app can handle the view intent, the exception is caught, logged and
            // shown as a short toast.
            startActivity(Intent(Intent.ACTION_VIEW, VideoLinks.watchUri(item.id)))
        } catch (e: Exception) {
            AppLogger.instance.error("onItemClicked: error. %s", e.message)
            Toast.makeText(requireActivity(), R.string.toast_activity_not_found, Toast.LENGTH_SHORT).show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoping the view model to the activity keeps the same instance across this fragment's
        // view recreations.
        viewModel = ViewModelProvider(requireActivity())[VideosViewModel::class.java]
        val headerAdapter = HeaderAdapter(context = requireContext(), screenName = screenName)
        val itemsAdapter = VideosAdapter(requireActivity(), this).also {
            articlesAdapter = it
        }
        // With view types not isolated, the child adapters' own view type numbers pass straight
        // through, which is what lets the span lookup compare raw values. The children appear in
        // this order: videos, then the header, then 3 placeholder cells.
        concatAdapter = ConcatAdapter(
                ConcatAdapter.Config.Builder().setIsolateViewTypes(false).build(),
                itemsAdapter,
                headerAdapter,
                PlaceholderAdapter(3)
        )
        val helper = ArticlesHelper(requireActivity(), headerAdapter, screenName)
        helper.heroLayout = true
        // The helper is given the header adapter, set to hero layout and asked to reload with 15
        // and the "articles for you" title.
        helper.reload(15, getString(com.home.bible.verse.prayer.R.string.articles_for_you))
        val adUnitId = getString(com.home.bible.verse.prayer.R.string.native_custom_content_activity)
        val adPlacerListener = ReportingAdPlacerListener(requireContext(), adUnitId, screenName)
        // An ad goes at adapter position 2, with further ads placed at a repeating interval of 9
        // positions.
        val settings = MaxAdPlacerSettings(adUnitId)
        settings.addFixedPosition(2)
        settings.setRepeatingInterval(9)
        maxAdapter = MaxRecyclerAdapter(settings, concatAdapter, requireActivity()).also {
            it.adPlacer.setNativeAdViewBinder(MaxNativeAdViewBindings.medium())
            it.adPlacer.setAdSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            it.setListener(adPlacerListener)
        }
        recyclerView?.adapter = maxAdapter
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(com.home.bible.verse.prayer.R.layout.bible_videos_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        emptyView = view.findViewById(com.home.bible.verse.prayer.R.id.empty_text)
        refreshButton = view.findViewById<ImageView>(com.home.bible.verse.prayer.R.id.refresh_button)?.also {
            it.setOnClickListener(this::onRefreshClick)
        }
        recyclerView = view.findViewById<RecyclerView>(com.home.bible.verse.prayer.R.id.bible_videos_recycler)?.also {
            it.addItemDecoration(SpacingItemDecoration(DimenUtil.dp(16)))
            val layoutManager = it.layoutManager
            // The span lookup is only installed when the layout already uses a grid manager.
            if (layoutManager is GridLayoutManager) {
                layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    // Ads and the view types 1003, 1000 and 1005 take the full row
                    override fun getSpanSize(i: Int): Int {
                        // Positions here count ads too, since maxAdapter wraps everything. For
                        // example, with a span count of 2, the ad at position 2 gets 2, so a whole
                        // row, while an ordinary video cell gets 1.
                        return if (maxAdapter?.adPlacer?.isAdPosition(i) == true || maxAdapter?.getItemViewType(i) == 1003 || maxAdapter?.getItemViewType(i) == 1000 || maxAdapter?.getItemViewType(i) == 1005) {
                            layoutManager.spanCount
                        } else {
                            1
                        }
                    }
                }
            }
            it.adapter = maxAdapter
            // Ads are requested only after the ad adapter is attached to the list.
            maxAdapter?.loadAds()
        }
        // Fetched again because onDestroyView clears it, and the activity scope returns the same
        // instance.
        viewModel = ViewModelProvider(requireActivity())[VideosViewModel::class.java]
        showLoadingFrame()
        // Observing with the view's lifecycle removes the observer when the view is destroyed, so
        // a recreated view does not add a second one.
        viewModel?.responses()?.observe(viewLifecycleOwner, this::handleResponse)
        // The result of this request arrives through the observer registered just above.
        viewModel?.loadPlaylist("PLH0Szn1yYNec-HZjVHooeb4BSDSeHhEoh")
    }

    override fun onDestroyView() {
        // The view model is released together with the view, and onViewCreated gets it again
        // when the view is recreated.
        viewModel = null
        recyclerView = null
        refreshButton = null
        emptyView = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        // The ad adapter outlives the view, so it is released only when the fragment itself is
        // destroyed.
        maxAdapter?.destroy()
        super.onDestroy()
    }

    private val screenName: String
        get() = "videos"

    /**
     * Hides the empty view and shows loading until the next response reaches handleResponse.
     */
    private fun onRefreshClick(view: View) {
        showLoadingFrame()
        emptyView?.isVisible = false
        viewModel?.refresh()
    }

    /**
     * A null response changes nothing, so the loading frame stays up. A success with a null or
     * empty list hides the empty view but keeps the current items. A failure shows the empty view
     * and also keeps the current items.
     */
    private fun handleResponse(response: ApiResponse?) {
        if (response != null) {
            AppLogger.instance.info("VideosFragment - response: %s", response.toString())
            hideLoadingFrame()
            if (response.isSuccess) {
                emptyView?.isVisible = false
                val item = response.data as List<VideoItem>?
                if (!item.isNullOrEmpty()) {
                    articlesAdapter?.setItems(item)
                }
            } else {
                emptyView?.isVisible = true
            }
        }
    }

    /**
     * Provides a fixed number of blank views that bind no data, filling grid cells at the end of
     * the concatenated list.
     */
    private class PlaceholderAdapter constructor(private val count: Int) : RecyclerView.Adapter<PlaceholderAdapter.PlaceholderViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, i: Int): PlaceholderAdapter.PlaceholderViewHolder {
            return PlaceholderViewHolder(parent.context)
        }

        override fun onBindViewHolder(holder: PlaceholderAdapter.PlaceholderViewHolder, i: Int) {}

        override fun getItemCount(): Int {
            return count
        }

        class PlaceholderViewHolder constructor(context: Context) : RecyclerView.ViewHolder(View(context))
    }

    companion object {
        fun newInstance(): VideosFragment {
            return VideosFragment()
        }
    }
}
