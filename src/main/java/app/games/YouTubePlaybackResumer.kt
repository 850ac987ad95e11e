/*
 * Records what the player reports through listener callbacks and replays it on demand. onVideoId,
 * o and onStateChange keep the video id, the last reported second and the play state current.
 * onError keeps only HTML5 player errors. resumePlayback acts only after such an error and then
 * clears it.
 */
package app.games

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.utils.loadOrCueVideo

// remembers the current video, position and play state so that playback
// can be restarted after an HTML5 player error
class YouTubePlaybackResumer : AbstractYouTubePlayerListener() {
    private var isPlaying = false
    private var lastError: PlayerConstants.PlayerError? = null
    /**
     * Set by requestResume and cleared by cancelResume. It is passed to loadOrCueVideo, where true
     * loads and starts the video and false only cues it.
     */
    private var resumeRequested = false
    private var videoId: String? = null
    private var seekSeconds: Float = 0f

    override fun onError(youTubePlayer: YouTubePlayer, error: PlayerConstants.PlayerError) {
        // Other error kinds are ignored and do not replace a stored HTML5 error.
        if (error == PlayerConstants.PlayerError.HTML_5_PLAYER) {
            lastError = error
        }
    }

    fun resumePlayback(youTubePlayer: YouTubePlayer) {
        val videoId = videoId
        if (videoId != null && (isPlaying && lastError == PlayerConstants.PlayerError.HTML_5_PLAYER)) {
            youTubePlayer.loadOrCueVideo(resumeRequested, videoId, seekSeconds)
        } else if (videoId != null && (!isPlaying && lastError == PlayerConstants.PlayerError.HTML_5_PLAYER)) {
            youTubePlayer.d(videoId, seekSeconds)
        }

        // Cleared even when no video id is known, so each stored error drives at most one reload.
        lastError = null
    }

    override fun onStateChange(youTubePlayer: YouTubePlayer, state: PlayerConstants.PlayerState) {
        // States other than PLAYING, PAUSED and ENDED, such as buffering, leave isPlaying
        // unchanged.
        when (state) {
            PlayerConstants.PlayerState.PLAYING -> {
                isPlaying = true
            }
            PlayerConstants.PlayerState.PAUSED -> {
                isPlaying = false
            }
            PlayerConstants.PlayerState.ENDED -> {
                isPlaying = false
            }
            else -> {

            }
        }
    }

    fun requestResume() {
        resumeRequested = true
    }

    fun cancelResume() {
        resumeRequested = false
    }

    override fun o(youTubePlayer: YouTubePlayer, second: Float) {
        seekSeconds = second
    }

    override fun onVideoId(youTubePlayer: YouTubePlayer, videoId: String) {
        this.videoId = videoId
    }
}
