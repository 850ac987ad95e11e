package app.games

/** A video player fragment the player screen can pause and release. */
interface PlayerFragment {
    fun pause()
    fun release()
}
