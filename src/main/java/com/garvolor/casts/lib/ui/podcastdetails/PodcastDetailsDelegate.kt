/*
 * Wires the podcast details screen's list for a PodcastDetailsFragment: the view model's display
 * list feeds an episode adapter, which is wrapped by a native-ad adapter that inserts ad rows. The
 * adapter's listener callbacks are turned into view model calls, playback and media selection on
 * the activity view model, sharing, link opening and bottom sheets. Construction sets up the
 * RecyclerView and observes with fragment.viewLifecycleOwner, so the delegate must be created
 * while the fragment's view exists. The ad adapter is destroyed on the fragment's ON_DESTROY, but
 * only if it was ever built.
 */
package com.garvolor.casts.lib.ui.podcastdetails

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.DividerItemDecoration
import com.bumptech.glide.Glide
import com.garvolor.casts.lib.MediaItemData
import com.garvolor.casts.lib.R
import com.garvolor.casts.lib.share.SharePodcastDialogActivity
import com.belmerix.ads.ui.adapter.MaxRecyclerAdapterLazy
import com.belmerix.ads.ui.binding.MaxNativeAdViewBindings
import app.games.InsetsDecoration as AdSpacingDecoration
import app.games.CustomTabsLauncher
import app.games.DimenUtil
import app.games.NavigationViewModel
import app.games.PodcastEpisodeAdapter
import app.games.SearchListBinding

class PodcastDetailsDelegate(
    private val viewModel: PodcastDetailsViewModel,
    private val mainActivityViewModel: NavigationViewModel,
    private val fragment: PodcastDetailsFragment,
    private val binding: SearchListBinding
) : PodcastEpisodeAdapter.Listener {

    /**
     * Lazy, so the context and Glide request manager are resolved on first use rather than at
     * construction.
     */
    private val podcastAdapter by lazy {
        PodcastEpisodeAdapter(
            this,
            Glide
                .with(fragment.requireContext())
        )
    }

    /**
     * Dependencies are passed as lambdas so they can be read when the ad adapter needs them rather
     * than here.
     */
    private var adRecyclerAdapter = MaxRecyclerAdapterLazy(
        { fragment.requireActivity() },
        { podcastAdapter },
        { fragment.getString(R.string.native_banner_podcast_show) },
        { "podcast_details" },
        MaxNativeAdViewBindings.Banner().build()
    ) {
        // first ad at position 1, then one every 8 items
        addFixedPosition(1)
        repeatingInterval = 8
    }

    init {
        setupRecyclerView()
        // Each emitted list replaces the episode adapter's contents; the ad adapter wraps that
        // adapter.
        viewModel.getDisplayList().observe(fragment.viewLifecycleOwner) { submitEpisodes(it) }
        // Checking isInitialized keeps destruction from building an ad adapter that was never
        // used.
        fragment.lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                if (event == Lifecycle.Event.ON_DESTROY &&
                    adRecyclerAdapter.isInitialized()
                ) {
                    adRecyclerAdapter.value.destroy()
                }
            }
        })
    }

    private fun setupRecyclerView() {
        binding.searchResultsList.apply {
            addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
            // Adds 8dp of spacing only at positions the ad placer marks as ads, leaving episode
            // rows untouched.
            addItemDecoration(object : AdSpacingDecoration(DimenUtil.dpToPx(8)) {
                override fun applyInsets(pos: Int): Boolean {
                    return adRecyclerAdapter.value.adPlacer.isAdPosition(pos)
                }
            })
            // Reading value builds the ad adapter; ads start loading before it is attached to the
            // list.
            val ra = adRecyclerAdapter.value
            ra.loadAds()
            adapter = ra
        }
    }

    private fun submitEpisodes(episodes: List<Any>?) {
        podcastAdapter.submitList(episodes)
    }

    override fun onFilterClick() {
        // The filter sheet opens only when the view model reports at least one episode.
        if (viewModel.hasEpisodes()) {
            PodcastDetailsFilterBottomFragment()
                .show(fragment.childFragmentManager, PodcastDetailsFilterBottomFragment::class.simpleName)
        }
    }

    // opens the link over https in a custom tab, falling back to a plain view intent
    override fun onLinkClick(link: Uri?) {
        // A null link does nothing; otherwise the scheme is forced to https, so a link with scheme
        // http keeps host and path but becomes https.
        link?.buildUpon()?.scheme("https")?.build()?.let { uri ->
            val intent = CustomTabsIntent.Builder().setShowTitle(true).build()
            CustomTabsLauncher.launch(fragment.requireActivity(), intent, uri) { activity, uri1 ->
                openInBrowser(activity, uri1)
            }
        }
    }

    /**
     * The selection must be set first, because the bottom sheet reads it from this same view
     * model, scoped to the parent fragment whose child manager shows it.
     */
    override fun onEpisodeClick(mediaItemData: MediaItemData) {
        viewModel.setSelectedEpisode(mediaItemData)
        PodcastDetailsBottomFragment()
            .show(fragment.childFragmentManager, PodcastDetailsBottomFragment::class.simpleName)
    }

    override fun onShareClick(mediaItemData: MediaItemData) {
        SharePodcastDialogActivity.start(fragment.requireContext(), mediaItemData)
    }

    override fun onNotificationClick(mediaItemData: MediaItemData) {
        viewModel.updatePodcastNotification(mediaItemData)
    }

    override fun onMediaIdClick(mediaId: String) {
        mainActivityViewModel.selectMedia(mediaId)
    }

    override fun onPlayClick(mediaItemData: MediaItemData) {
        mainActivityViewModel.playMedia(
            fragment.requireContext(),
            mediaItemData.mediaId,
            "podcast_details"
        )
    }

    override fun onHideClick() {
        viewModel.hideContent()
    }

    companion object {
        /**
         * Plain view intent for the fallback; uri may be null.
         */
        private fun openInBrowser(activity: Activity, uri: Uri?) {
            activity.startActivity(Intent(Intent.ACTION_VIEW, uri))
        }
    }
}
