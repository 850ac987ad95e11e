/*
 * Bottom sheet that shows the single episode selected in the parent fragment's view model: title,
 * subtitle, date, duration, listening progress, HTML description, favorite state and play state.
 * onViewCreated observes the selected episode, and each non-null emission rebinds the views and
 * attaches the share, favorite and play click handlers. The binding exists only between
 * onCreateView and onDestroyView, so every helper reaches views through a null-safe access and
 * does nothing once the view is gone. Tapping play shows a loading icon until the now-playing
 * observer replaces it with play or pause.
 */
package com.garvolor.casts.lib.ui.podcastdetails

import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.text.HtmlCompat
import com.garvolor.casts.lib.MediaItemData
import com.garvolor.casts.lib.R
import com.garvolor.casts.lib.share.SharePodcastDialogActivity
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import app.games.NavigationViewModel
import app.PlayState as PlaybackState
import app.games.PodcastDetailsBinding
import app.games.TimeUtils
import app.games.ViewModelFactories

class PodcastDetailsBottomFragment : BottomSheetDialogFragment() {

    /**
     * Activity-scoped view model built through the shared factory; here it is used only to start
     * playback.
     */
    private val mainActivityViewModel: NavigationViewModel by activityViewModels {
        ViewModelFactories.factoryFor(requireContext())
    }

    // shared with the parent fragment, which owns the selected episode
    private val viewModel: PodcastDetailsViewModel by viewModels(
        { requireParentFragment() }
    )

    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    private var binding: PodcastDetailsBinding? = null
    /**
     * Returns null and touches no views when the view has already been destroyed.
     */
    private fun bindEpisode(mediaItemData: MediaItemData): PodcastDetailsBinding? {
        return binding?.apply {
            title.text = mediaItemData.title
            subtitle.text = mediaItemData.subtitle
            date.text = mediaItemData.pubDate
            duration.text = TimeUtils.formatDuration(mediaItemData.duration)

            // TimeUtils.progress turns position and duration into the bar value; a null position
            // gives 0, and the bar is shown and set only when the value is above 0, otherwise left
            // as the layout has it.
            if (mediaItemData.hasPosition()) {
                val position = mediaItemData.currentPosition?.let {
                    TimeUtils.progress(it, mediaItemData.duration)
                } ?: 0
                if (position > 0) {
                    progressBar.visibility = View.VISIBLE
                    progressBar.progress = position
                }
            }
            // A null description leaves whatever text the view already holds.
            mediaItemData.description?.let {
                description.movementMethod = ScrollingMovementMethod()
                description.text =
                    HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_LEGACY)
            }

            // isFavorite is nullable; null is shown as not favorite.
            if (mediaItemData.isFavorite == true) {
                favoriteIcon.setImageResource(R.drawable.ic_favorite)
            } else {
                favoriteIcon.setImageResource(R.drawable.ic_favorite_border)
            }

            headerButton.setOnClickListener {
                // NO OP
            }

            shareButton.setOnClickListener {
                shareEpisode(mediaItemData)
            }

            favoriteIcon.setOnClickListener {
                toggleFavorite(mediaItemData)
            }

            playIcon.setOnClickListener {
                playEpisode(mediaItemData)
            }

            // Re-evaluated on every playback state change, so the icon follows play and pause from
            // anywhere in the app.
            viewModel.getNowPlaying().observe(viewLifecycleOwner) {
                updatePlayIcon(it, mediaItemData)
            }
        }
    }

    private fun shareEpisode(mediaItemData: MediaItemData) {
        SharePodcastDialogActivity.start(requireContext(), mediaItemData)
    }

    /**
     * The view model does the real toggle; the local flag is flipped too so the icon changes at
     * once, with null treated as false, so null becomes true.
     */
    private fun toggleFavorite(mediaItemData: MediaItemData) {
        viewModel.toggleFavorite()
        val isFavorite = !(mediaItemData.isFavorite ?: false)
        mediaItemData.isFavorite = isFavorite
        updateFavoriteIcon(isFavorite)
    }

    private fun updateFavoriteIcon(isFavorite: Boolean) {
        if (isFavorite) {
            binding?.favoriteIcon?.setImageResource(R.drawable.ic_favorite)
        } else {
            binding?.favoriteIcon?.setImageResource(R.drawable.ic_favorite_border)
        }
    }

    /**
     * The loading icon stays until getNowPlaying emits and updatePlayIcon swaps it.
     */
    private fun playEpisode(mediaItemData: MediaItemData) {
        binding?.playIcon?.setImageResource(R.drawable.ic_play_loading)
        mainActivityViewModel.playMedia(
            requireContext(),
            mediaItemData.mediaId,
            "podcast_details"
        )
    }

    /**
     * Pause is shown only when this episode's mediaId matches the playing item and it is playing;
     * any other media, or a paused match, shows play.
     */
    private fun updatePlayIcon(it: PlaybackState, mediaItemData: MediaItemData) {
        (binding ?: return).apply {
            if (mediaItemData.mediaId == it.mediaId) {
                if (it.isPlaying) {
                    playIcon.setImageResource(R.drawable.ic_pause)
                } else {
                    playIcon.setImageResource(R.drawable.ic_play)
                }
            } else {
                playIcon.setImageResource(R.drawable.ic_play)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = PodcastDetailsBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops view references so nothing holds the destroyed view hierarchy.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tied to the view lifecycle, so emissions stop after onDestroyView.
        viewModel.getSelectedEpisode().observe(viewLifecycleOwner) {
            onEpisodeChanged(it)
        }
    }

    /**
     * A null selection is ignored and the last bound episode stays on screen.
     */
    private fun onEpisodeChanged(it: MediaItemData?) {
        it?.let { bindEpisode(it) }
    }
}
