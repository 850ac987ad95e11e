/*
 * Reads the selected podcast from the arguments, builds its PodcastDetailsViewModel through
 * podcastDetailsFactory, and shares the activity-wide NavigationViewModel. onViewCreated titles
 * the toolbar, sends every search-box change to the view model as the query, and shows progress
 * while the feed status is LOADING. It then hands the binding and both view models to
 * PodcastDetailsDelegate for the list.
 */
package com.garvolor.casts.lib.ui.podcastdetails

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.core.os.BundleCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import app.games.NavigationViewModel
import app.games.SearchListBinding
import app.games.ViewModelFactories
import com.garvolor.casts.lib.MediaItemData
import com.garvolor.casts.mediaplayer.network.rss.RssFeedParsingStatus

/**
 * A podcast's screen (nav destination `podcast_detail`, argument `selectedPodcast`): its episodes
 * from the feed, searchable; the list and its taps are [PodcastDetailsDelegate]'s.
 */
class PodcastDetailsFragment : Fragment() {

    /**
     * Re-read from the arguments on every access. The !! throws when the argument is absent, so
     * the fragment must always be opened with it.
     */
    private val selectedPodcast: MediaItemData
        get() = BundleCompat.getParcelable(requireArguments(), "selectedPodcast", MediaItemData::class.java)!!

    private val mainActivityViewModel: NavigationViewModel by activityViewModels {
        ViewModelFactories.factoryFor(requireContext())
    }

    /**
     * The factory reads selectedPodcast only when the view model is first created, so the
     * arguments must already be set then.
     */
    private val viewModel: PodcastDetailsViewModel by viewModels {
        ViewModelFactories.podcastDetailsFactory(requireContext(), selectedPodcast)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        SearchListBinding.inflate(inflater, container, false).root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Binds to the view made in onCreateView instead of keeping a field, so no binding
        // outlives its view.
        val binding = SearchListBinding.bind(view)
        binding.toolbar.title = selectedPodcast.title
        binding.search.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // Returning false leaves submit to the SearchView's default handling; the query was
            // already applied on each change.
            override fun onQueryTextSubmit(query: String) = false

            // Every edit goes to the view model, including clearing the box, which sends an empty
            // query.
            override fun onQueryTextChange(newText: String): Boolean {
                viewModel.setSearchQuery(newText)
                return true
            }
        })
        viewModel.getLoadingStatus().observe(viewLifecycleOwner) {
            if (it == RssFeedParsingStatus.LOADING) binding.searchProgress.show() else binding.searchProgress.hide()
        }
        // A new delegate is made each time the view is created.
        PodcastDetailsDelegate(viewModel, mainActivityViewModel, this, binding)
    }
}
