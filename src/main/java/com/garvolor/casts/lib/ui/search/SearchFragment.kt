/*
 * Shows SearchViewModel's results in a MediaItemsAdapter and opens a tapped podcast through
 * showPodcastAction. A search runs only on submit, never while typing. A query passed in the
 * arguments is put in the box and searched on first creation only. After a recreation the saved
 * state is non-null, so that search is not sent again and the view model's retained items are
 * shown instead.
 */
package com.garvolor.casts.lib.ui.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import app.DiffCallbacks
import app.MediaItemsAdapter
import app.games.AppNavDirections
import app.games.PodcastFragmentSearchBindingBase
import app.games.ViewModelFactories

/** The search screen (argument `query`, from discover's search box): matching podcasts; a tap opens one. */
class SearchFragment : Fragment() {

    private val viewModel: SearchViewModel by viewModels { ViewModelFactories.searchFactory(requireContext()) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = PodcastFragmentSearchBindingBase.inflate(inflater, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.setSearchViewModel(viewModel)
        val adapter = MediaItemsAdapter(DiffCallbacks.ClickListener { podcast ->
            findNavController().navigate(AppNavDirections.showPodcastAction(podcast))
        })
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter
        viewModel.items.observe(viewLifecycleOwner) { adapter.submitList(it) }
        binding.searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // True marks the submit as handled, so the SearchView takes no default action on it.
            override fun onQueryTextSubmit(query: String): Boolean {
                viewModel.search(query)
                return true
            }

            // False: typing alone never starts a search.
            override fun onQueryTextChange(newText: String) = false
        })
        val query = arguments?.getString("query")
        if (savedInstanceState == null && query != null) {
            // submit=false sets the text without firing onQueryTextSubmit, so the search below is
            // the only one sent for this query.
            binding.searchView.setQuery(query, false)
            viewModel.search(query)
        }
        return binding.root
    }
}
