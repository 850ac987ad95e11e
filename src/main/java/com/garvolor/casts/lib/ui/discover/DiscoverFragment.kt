/*
 * Runs the podcast discover screen: a list of discover items with native ads mixed in, a toolbar
 * with a cast button and a search field, and navigation to search, genre, popular, trending and
 * podcast screens. Clicks come in through DiscoverCallbacks from DiscoverAdapter. Some navigate
 * directly, while podcast and genre picks go to DiscoverViewModel and return as LiveData that
 * onViewCreated observes and turns into navigation. Every navigation first checks that the current
 * destination is navigation_discover. The adapter is built in onCreate, the binding in
 * onCreateView, and observers and the ad wrapper are attached in onViewCreated, so that order must
 * hold.
 */
package com.garvolor.casts.lib.ui.discover

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.garvolor.casts.lib.MediaItemData
import com.garvolor.casts.lib.R
import com.google.android.gms.cast.framework.CastButtonFactory
import com.belmerix.ads.ui.adapter.MaxRecyclerAdapterLazy
import com.belmerix.ads.ui.binding.MaxNativeAdViewBindings
import com.belmerix.launcher3.ext.createViewModelLazy
import app.games.AppLogger
import app.games.Analytics
import app.games.DimenUtil
import shared.DiscoverAdapter
import shared.DiscoverCallbacks
import shared.DiscoverDirections
import app.games.PodcastFragmentDiscoverBinding as FragmentDiscoverBinding
import app.games.InsetsDecoration as InsetsItemDecoration
import shared.MediaLauncher
import app.games.NavigationViewModel
import app.games.SpacingItemDecoration
import app.games.ViewModelFactories

class DiscoverFragment : Fragment(), DiscoverCallbacks {
    private lateinit var binding: FragmentDiscoverBinding
    private lateinit var discoverAdapter: DiscoverAdapter
    /**
     * Scoped to the activity's ViewModelStore, so this instance is shared with the activity and
     * outlives the fragment. The factory lambda runs only on first access, which needs an attached
     * context.
     */
    private val mainActivityViewModel: NavigationViewModel by createViewModelLazy(
        NavigationViewModel::class,
        { requireActivity().viewModelStore }
    ) {
        ViewModelFactories.factoryFor(requireContext())
    }
    /**
     * Scoped to the fragment's own store, so selections and items survive view recreation but not
     * removal of the fragment.
     */
    private val discoverViewModel: DiscoverViewModel by createViewModelLazy(
        DiscoverViewModel::class,
        { viewModelStore }
    ) {
        ViewModelFactories.discoverFactory(requireContext())
    }

    /**
     * Every provider is a lambda that runs only when the wrapper calls it. Building the wrapper
     * during field initialisation therefore does not touch the activity or discoverAdapter before
     * onCreate has assigned them.
     */
    private val adapterWrapper =
        MaxRecyclerAdapterLazy(
            activityProvider = { requireActivity() },
            adapterProvider = { discoverAdapter },
            adUnitIdProvider = { getString(R.string.native_banner_podcast_activity) },
            screenNameProvider = { "discover" },
            viewBinder = MaxNativeAdViewBindings.Banner().build(),
            settingsBuilder = {
                addFixedPosition(1)
                repeatingInterval = 3
                maxPreloadedAdCount = 3
                maxAdCount = 6
            }
        )

    companion object {}

    /**
     * The guard skips the navigate call when another destination is already current, for example
     * after a quick second submit. The search is recorded only when navigation happens.
     */
    private fun navigateToSearch(query: String) {
        if (findNavController().currentDestination?.id == R.id.navigation_discover) {
            findNavController().navigate(DiscoverDirections.actionShowSearch(query))
            mainActivityViewModel.recordSearch(requireContext(), query)
        }
    }

    private fun setupToolbar() {
        binding.toolbar.inflateMenu(R.menu.discover_menu)
        CastButtonFactory.setUpMediaRouteButton(
            requireContext(),
            binding.toolbar.menu, R.id.media_route_menu_item
        )
        binding.searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                // A blank or whitespace-only query is ignored, so clearing the field never opens
                // search.
                if (!query.isBlank()) {
                    navigateToSearch(query)
                }
                // Returning false leaves the SearchView free to run its default submit handling
                // after navigation.
                return false
            }

            override fun onQueryTextChange(newText: String): Boolean {
                return false
            }
        })
        // The field's focus state is copied into the view model's loading flag each time it
        // changes.
        binding.searchView.setOnQueryTextFocusChangeListener { _, hasFocus ->
            discoverViewModel.setLoading(hasFocus)
        }
    }

    /**
     * Navigation to the podcast screen is not done here. The selectedPodcast observer set up in
     * onViewCreated performs it and then clears the selection.
     */
    override fun onMediaItemClicked(mediaItemData: MediaItemData) {
        AppLogger.log("onClickListenerMediaItem: media item clicked")
        MediaLauncher.launch(
            requireContext(),
            mediaItemData.mediaId,
            mediaItemData.mediaType,
            "discover"
        )
        discoverViewModel.selectPodcast(mediaItemData)
    }

    override fun onGenreListClicked(v: View?) {
        if (findNavController().currentDestination?.id == R.id.navigation_discover) {
            Analytics.logEvent(requireContext(), "podcast_genre_list_clicked")
            findNavController().navigate(DiscoverDirections.actionShowGenreList())
        }
    }


    override fun onPopularClicked(v: View?) {
        if (findNavController().currentDestination?.id == R.id.navigation_discover) {
            Analytics.logEvent(requireContext(), "podcast_popular_clicked")
            findNavController().navigate(DiscoverDirections.actionShowPopularAll())
        }
    }

    /**
     * All four options share one destination guard. Analytics is logged after the branch runs, so
     * an option that does not navigate is still counted.
     */
    override fun onTopOptionSelected(dest: TopOptionsAdapter.TopOptionDestination) {
        if (findNavController().currentDestination?.id == R.id.navigation_discover) {
            when (dest) {
                TopOptionsAdapter.TopOptionDestination.MY_LIST -> {
                    // This option goes through the shared activity view model rather than this
                    // fragment's NavController.
                    mainActivityViewModel.navigateTo(R.id.extras_destination_2)
                }

                TopOptionsAdapter.TopOptionDestination.TOP_100 -> {
                    findNavController().navigate(DiscoverDirections.actionShowPopularAll())
                }

                TopOptionsAdapter.TopOptionDestination.CATEGORIES -> {
                    findNavController().navigate(DiscoverDirections.actionShowGenreList())
                }

                TopOptionsAdapter.TopOptionDestination.NEW -> {
                    findNavController().navigate(DiscoverDirections.actionShowTrendingMore())
                }
            }
            Analytics.logEventWithParams(
                requireContext(),
                "podcast_discover_option_clicked",
                mapOf("key" to dest.toString())
            )
        }
    }

    override fun onTrendingMoreClicked(v: View?) {
        if (findNavController().currentDestination?.id == R.id.navigation_discover) {
            Analytics.logEvent(requireContext(), "podcast_trending_more_clicked")
            findNavController().navigate(DiscoverDirections.actionShowTrendingMore())
        }
    }

    /**
     * Follows the same path as onMediaItemClicked, only without the log line.
     */
    override fun onMediaItemSelected(mediaItemData: MediaItemData) {
        MediaLauncher.launch(
            requireContext(),
            mediaItemData.mediaId,
            mediaItemData.mediaType,
            "discover"
        )
        discoverViewModel.selectPodcast(mediaItemData)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called here and again in onViewCreated, so it runs once per fragment creation and once
        // more for each new view.
        mainActivityViewModel.initialize()
        // The adapter is created once per fragment instance, so adapterWrapper's provider keeps
        // returning it across view recreations.
        discoverAdapter = DiscoverAdapter(requireActivity(), this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentDiscoverBinding.inflate(inflater)
        // Binding to the view lifecycle stops data-binding LiveData updates when the view is
        // destroyed, even though the fragment lives on.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = discoverViewModel
        // setupToolbar reads binding, so it must run after the assignment above.
        setupToolbar()
        return binding.root
    }

    override fun onDestroy() {
        // The ad wrapper is torn down with the fragment rather than with its view, matching how
        // long the adapter lives.
        adapterWrapper.value.destroy()
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        AppLogger.log("onViewCreated")
        super.onViewCreated(view, savedInstanceState)
        mainActivityViewModel.initialize()
        // peekContent reads the event without marking it handled, so each new view runs
        // initializeGenreSelection again while the event is present.
        mainActivityViewModel.discoverLoaded.observe(viewLifecycleOwner) { event ->
            event?.peekContent()?.let {
                discoverViewModel.initializeGenreSelection()

            }
        }
        binding.discoverList.addItemDecoration(
            SpacingItemDecoration(edgeSpacing = DimenUtil.dpToPx(8))
        )
        // The extra top and bottom insets apply only to positions that the wrapper's ad placer
        // reports as ad slots.
        binding.discoverList.addItemDecoration(
            object :
                InsetsItemDecoration(top = DimenUtil.dpToPx(8), bottom = DimenUtil.dpToPx(16)) {
                override fun applyInsets(position: Int): Boolean {
                    return adapterWrapper.value.adPlacer.isAdPosition(position)
                }

            }
        )
        // Ads start loading before the wrapper becomes the list adapter, so the list shows
        // discover items and ads through this one adapter.
        adapterWrapper.value.apply {
            loadAds()
            binding.discoverList.adapter = this

        }
        binding.discoverFrame.setOnClickListener {
            AppLogger.log("discoverFrame clicked")
            // Passing true submits the now empty query, which the isBlank check in
            // onQueryTextSubmit passes over if it reaches the listener. Clearing focus then sets
            // the loading flag back to false.
            binding.searchView.setQuery("", true)
            binding.searchView.clearFocus()
        }
        discoverViewModel.discoverItems.observe(viewLifecycleOwner) {
            AppLogger.log("discoverItems: %s", it?.size)
            // A null or empty list is skipped, so the adapter keeps whatever items it already
            // shows.
            if (!it.isNullOrEmpty()) {
                discoverAdapter.setItems(it)
            }
        }
        discoverViewModel.selectedPodcast.observe(viewLifecycleOwner) {
            if (it != null) {
                // A selection that arrives while another destination is current stays set. The
                // next view's observer receives the latest LiveData value and navigates then.
                if (findNavController().currentDestination?.id == R.id.navigation_discover) {
                    findNavController().navigate(
                        DiscoverDirections.actionShowPodcast(
                            it
                        )
                    )
                    // Clearing after navigating stops the re-registered observer from opening the
                    // same podcast again when the user returns here.
                    discoverViewModel.clearSelectedPodcast()
                }

            }
        }
        discoverViewModel.selectedGenreItem.observe(viewLifecycleOwner) {
            if (it != null) {
                if (findNavController().currentDestination?.id == R.id.navigation_discover) {
                    findNavController().navigate(
                        DiscoverDirections.actionShowGenre(it)
                    )
                    // Cleared for the same reason as the podcast selection, so that a return to
                    // this screen does not reopen the genre.
                    discoverViewModel.clearGenreItem()
                }

            }
        }

        val discoverFeatureNavigation = mainActivityViewModel.discoverFeatureNavigation
        val lifecycleOwner = viewLifecycleOwner
        discoverFeatureNavigation.observe(
            lifecycleOwner
        ) { event ->
            AppLogger.log("navigateToDiscoverFeature handled")
            // consume() hands the payload out once, so an event already handled by an earlier view
            // is not replayed; a null result returns early and keeps the observer attached.
            (event.consume() ?: return@observe).let { triple ->
                // feature code, optional text argument, optional top option code
                val (type, arg1, arg2) = triple
                AppLogger.log("navigateToDiscoverFeature pair: [%s, %s]", type, arg1)
                // Each code reuses a click handler or helper, so the destination guard still
                // applies. A code not listed here does nothing, yet the observer is still removed
                // below.
                when (type) {
                    9 -> {
                        AppLogger.log("navigateToDiscoverFeature search: [%s, %s]", type, arg1)
                        arg1?.let {
                            navigateToSearch(it)
                        }
                    }

                    7 -> {
                        onGenreListClicked(null)
                    }

                    5 -> {
                        onPopularClicked(null)
                    }
                    6 -> {
                        onTrendingMoreClicked(null)
                    }
                    8 -> {
                        arg2?.let {
                            // Looks through every option for one whose code equals arg2. If none
                            // matches, nothing happens.
                            TopOptionsAdapter.TopOptionDestination.values().find { o -> o.code == it }
                                ?.let { o -> onTopOptionSelected(o) }
                        }


                    }
                    4 -> {
                        AppLogger.log(
                            "navigateToDiscoverFeature genre more: [%s, %s]",
                            type,
                            arg1
                        )
                        arg1?.let {
                            // The genre name goes to the view model, and any resulting navigation
                            // comes through the selectedGenreItem observer above.
                            discoverViewModel.gotToGenreMore(it)
                        }

                    }
                }

            }

            // The navigation observer is detached after the first event it handles, so later
            // discoverFeatureNavigation events are not seen until the view is recreated and
            // onViewCreated registers it again.
            discoverFeatureNavigation.removeObservers(lifecycleOwner)
        }
    }

    override fun onGenreClicked(genre: String) {
        AppLogger.log("onClickListenerGenre: genre clicked")
        Analytics.logEventWithParams(
            requireContext(),
            "podcast_genre_clicked",
            mapOf("genre" to genre)
        )
        // The screen change happens in the selectedGenreItem observer in onViewCreated, not in
        // this method.
        discoverViewModel.displayGenre(genre)
    }

    override fun onRetryClicked(v: View?) {
        // Any new result arrives through the discoverItems observer, which ignores an empty list.
        discoverViewModel.reload()
    }

}
