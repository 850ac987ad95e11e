/*
 * Lists genre names from the repository's getBookmarksFlow, and maps a tapped name back to its
 * Genre to open the genre screen. Each emission replaces both the local genres list used for that
 * lookup and the adapter's rows. The rows carry only the name and an unselected flag, which is why
 * the Genre itself has to be found again on tap.
 */
package com.garvolor.casts.lib.ui.genre

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import app.DiffCallbacks
import app.SubOptionsAdapter
import app.games.AppNavDirections
import app.games.FollowingFragmentBindingBase
import app.games.Genre
import com.garvolor.casts.lib.R
import com.garvolor.casts.mediaplayer.database.PodcastRepository
import kotlinx.coroutines.launch
import shared.GenreSelectionAdapter.GenreSelection

/** "Categories": the genres of the database (the discover genre row's); a tap opens the genre's podcasts. */
class GenreListFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FollowingFragmentBindingBase.inflate(inflater, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.toolbar.setTitle(R.string.podcast_categories)
        // Holds the latest emission for the click lookup. It is null until the first emission
        // arrives, and taps do nothing until then.
        var genres: List<Genre>? = null
        val adapter = SubOptionsAdapter(0, DiffCallbacks.ClickListener { selection ->
            genres?.firstOrNull { it.name == selection.name }?.let {
                // No image URL is passed; the genre screen gets the name, drawable and favorite
                // flag only.
                findNavController().navigate(AppNavDirections.showGenreAction(GenreAdapterItem.create(it, null)))
            }
        })
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter
        // Collected while the view lives only, so nothing is left reading the database after it.
        viewLifecycleOwner.lifecycleScope.launch {
            PodcastRepository.getInstance(requireContext()).getBookmarksFlow().collect { list ->
                genres = list
                // A null emission shows an empty list.
                adapter.submitList(list.orEmpty().map { GenreSelection(it.name, false) })
            }
        }
        return binding.root
    }
}
