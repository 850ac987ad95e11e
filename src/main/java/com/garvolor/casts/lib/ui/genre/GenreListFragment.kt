package com.garvolor.casts.lib.ui.genre

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.asLiveData
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import app.DiffCallbacks
import app.SubOptionsAdapter
import app.games.AppNavDirections
import app.games.FollowingFragmentBindingBase
import com.garvolor.casts.lib.R
import com.garvolor.casts.mediaplayer.database.PodcastRepository
import shared.GenreSelectionAdapter.GenreSelection

/** "Categories": the genres of the database (the discover genre row's); a tap opens the genre's podcasts. */
class GenreListFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FollowingFragmentBindingBase.inflate(inflater, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.toolbar.setTitle(R.string.podcast_categories)
        val genres = PodcastRepository.getInstance(requireContext()).getBookmarksFlow().asLiveData()
        val adapter = SubOptionsAdapter(0, DiffCallbacks.ClickListener { selection ->
            genres.value?.firstOrNull { it.name == selection.name }?.let {
                findNavController().navigate(AppNavDirections.showGenreAction(GenreAdapterItem.create(it, null)))
            }
        })
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter
        genres.observe(viewLifecycleOwner) { list -> adapter.submitList(list.orEmpty().map { GenreSelection(it.name, false) }) }
        return binding.root
    }
}
