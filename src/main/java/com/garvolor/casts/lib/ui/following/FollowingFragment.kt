/*
 * Inflates the shared list layout, binds it to a FollowingViewModel built by followingFactory, and
 * fills a MediaItemsAdapter from the view model's items. Tapping a podcast navigates to its
 * details through showPodcastAction. The binding and the items observer are tied to the view's
 * lifecycle, so a recreated view observes the same, surviving view model again.
 */
package com.garvolor.casts.lib.ui.following

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import app.DiffCallbacks
import app.MediaItemsAdapter
import app.games.AppNavDirections
import app.games.FollowingFragmentBindingBase
import app.games.ViewModelFactories
import com.garvolor.casts.lib.R

/** The "My list" tab: the followed podcasts; a tap opens the podcast. */
class FollowingFragment : Fragment() {

    private val viewModel: FollowingViewModel by viewModels { ViewModelFactories.followingFactory(requireContext()) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FollowingFragmentBindingBase.inflate(inflater, container, false)
        // Needed so that LiveData read by the layout's data binding updates while the view lives.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.setViewModel(viewModel)
        binding.toolbar.setTitle(R.string.podcast_tab_following)
        val adapter = MediaItemsAdapter(DiffCallbacks.ClickListener { podcast ->
            findNavController().navigate(AppNavDirections.showPodcastAction(podcast))
        })
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter
        // Scoped to viewLifecycleOwner, so the observer stops when the view is destroyed, even
        // though the fragment and view model live on.
        viewModel.items.observe(viewLifecycleOwner) { adapter.submitList(it) }
        return binding.root
    }
}
