package app

/** Which episode the player has and whether it plays. */
data class PlayState(val mediaId: String, val isPlaying: Boolean)
