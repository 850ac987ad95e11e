/*
 * Shows the player's details panel. It inflates its binding, ties the binding to the view
 * lifecycle and binds it to a fragment-scoped PlayerViewModel, and it sets no handlers of its own.
 */
package com.garvolor.casts.lib.ui.podcastplayer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.garvolor.casts.lib.R
import androidx.fragment.app.viewModels
import app.games.BindingBase as PlayerInfoBindingBase
import app.games.PlayerViewModel
import app.games.ViewModelFactories

class PodcastPlayerFragmentInfo : Fragment(R.layout.podcast_fragment_player_info) {
    /**
     * Because this uses viewModels, this instance belongs to this fragment and is separate from
     * the one in PodcastPlayerFragment.
     */
    private val podcastPlayerViewModel by viewModels<PlayerViewModel> {
        ViewModelFactories.providePlayerViewModelFactory(requireContext())
    }

    lateinit var binding: PlayerInfoBindingBase

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = PlayerInfoBindingBase.inflate(inflater, container, false).also { binding ->
            binding.lifecycleOwner = viewLifecycleOwner
            binding.setViewModel(podcastPlayerViewModel)
        }
        return binding.root
    }
}
