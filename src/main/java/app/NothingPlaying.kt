package app

import app.games.PlaybackStates

/** The player's state and metadata while nothing is loaded. */
object NothingPlaying {
    /**
     * Both delegate to PlaybackStates, which defines the empty state and metadata.
     */
    fun playbackState() = PlaybackStates.emptyPlaybackState()
    fun metadata() = PlaybackStates.nothingPlaying()
}
