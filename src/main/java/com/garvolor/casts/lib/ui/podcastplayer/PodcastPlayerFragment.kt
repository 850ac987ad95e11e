/*
 * Builds the podcast player controls screen. Its data binding is tied to a fragment-scoped
 * PlayerViewModel, and its buttons send commands to an activity-scoped NavigationViewModel. Each
 * handler first reads the current track from the player view model and returns early when there is
 * none, so the controls do nothing until a track is known. A seek bar drag turns progress updates
 * off at touch start and back on after the seek is sent. The speed popup maps menu ids to
 * multipliers, applies the chosen one to both view models and logs an analytics event.
 */
package com.garvolor.casts.lib.ui.podcastplayer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.PopupMenu
import android.widget.SeekBar
import androidx.fragment.app.Fragment
import com.garvolor.casts.lib.R
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import app.games.Analytics
import app.games.NavigationViewModel
import app.games.PlayerControlsBaseBinding as PlayerControlsBindingBase
import app.games.PlayerViewModel
import app.games.ViewModelFactories

class PodcastPlayerFragment : Fragment(R.layout.podcast_fragment_player) {
    /**
     * Scoped to the host activity, so fragments that use it share one instance; all playback
     * commands from this screen go through it.
     */
    private val mainActivityViewModel by activityViewModels<NavigationViewModel> {
        ViewModelFactories.factoryFor(requireContext())
    }

    /**
     * Scoped to this fragment, so it is a separate instance per fragment; it supplies the
     * now-playing track that every handler below reads.
     */
    private val podcastPlayerViewModel by viewModels<PlayerViewModel> {
        ViewModelFactories.providePlayerViewModelFactory(requireContext())
    }

    /**
     * Assigned in onCreateView; any access before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: PlayerControlsBindingBase

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Using viewLifecycleOwner makes LiveData-driven bindings in the layout follow the view's
        // lifecycle rather than the fragment's, which can outlive its view.
        binding = PlayerControlsBindingBase.inflate(inflater, container, false).also { binding ->
            binding.lifecycleOwner = viewLifecycleOwner
            binding.setViewModel(podcastPlayerViewModel)
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Without an attached activity, later calls such as requireContext would throw, so setup
        // is skipped.
        if (activity == null) return

        binding.mediaButton.setOnClickListener { view ->
            val track = podcastPlayerViewModel.nowPlaying().value ?: return@setOnClickListener
            // Only play/pause rejects a blank media id; the skip and seek handlers pass the id
            // through unchecked.
            if (track.mediaId().isBlank()) return@setOnClickListener
            mainActivityViewModel.playPause(
                requireContext(),
                track.mediaId(),
                "podcast_player",
            )
        }

        binding.skipForwardButton.setOnClickListener { view ->
            val track = podcastPlayerViewModel.nowPlaying().value ?: return@setOnClickListener
            mainActivityViewModel.skipForward(
                track.mediaId(),
            )
        }

        binding.skipBackwardButton.setOnClickListener { view ->
            val track = podcastPlayerViewModel.nowPlaying().value ?: return@setOnClickListener
            mainActivityViewModel.skipBackward(
                track.mediaId(),
            )
        }

        binding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {

            }

            // Progress updates are paused while the user drags the seek bar
            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                // This keeps incoming progress values from moving the thumb while the user is
                // dragging it.
                podcastPlayerViewModel.setProgressUpdatesEnabled(false)
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                // Progress is read only on release, so only the final position reaches seekTo, not
                // the intermediate drag values.
                seekBar?.progress?.let { seek ->
                    val track = podcastPlayerViewModel.nowPlaying().value ?: return@let
                    mainActivityViewModel.seekTo(
                        requireContext(),
                        track.mediaId(),
                        seek,
                        "podcast_player"
                    )
                }
                // This runs even when there is no track, so progress updates always resume after a
                // drag.
                podcastPlayerViewModel.setProgressUpdatesEnabled(true)
            }
        })

        setupSpeedButton()
    }

    private fun setupSpeedButton() {
        // Keys are the popup menu's item ids and values are speed multipliers; for example, the
        // item mapped to 1.25f sets playback to 1.25 times normal.
        val speedMap = mapOf(
            R.id.B to 0.5f,
            R.id.C to 0.75f,
            R.id.D to 1.0f,
            R.id.E to 1.25f,
            R.id.F to 1.5f,
            R.id.G to 2.0f,
        )

        binding.speedButton.setOnClickListener { view ->
            showSpeedMenu(speedMap, view)
        }
    }

    private fun showSpeedMenu(
        speedMap: Map<Int, Float>,
        view: View
    ) {
        // A new PopupMenu is built on every click, so its menu is inflated fresh each time it is
        // shown.
        PopupMenu(requireContext(), view).also {
            it.menuInflater.inflate(R.menu.podcast_playback_speed, it.menu)
            it.setOnMenuItemClickListener { menuItem ->
                onSpeedSelected(speedMap, menuItem)
            }
            it.show()
        }
    }

    private fun onSpeedSelected(speedMap: Map<Int, Float>, menuItem: MenuItem): Boolean {
        // An id missing from the map returns false, which reports the click as unhandled and
        // changes nothing.
        val speed = speedMap[menuItem.itemId] ?: return false
        mainActivityViewModel.setPlaybackSpeed(speed)
        // Both view models receive the same value, so the playback command and this screen's state
        // stay in step.
        podcastPlayerViewModel.updatePlaybackSpeed(speed)
        // The speed is logged through Float.toString; for example, 1.25f is sent as "1.25".
        Analytics.logEvent(
            requireContext(),
            "playback_speed",
            mapOf(
                "speed" to speed.toString()
            )
        )
        return true
    }

    companion object
}
