package app.games

/**
 * Cues [videoId] at [second] when [cuePlayer] is true, otherwise loads it.
 * @param videoId YouTube video ID to load.
 * @param second start position in seconds.
 * @param cuePlayer if true, cue the video instead of loading it.
 */
fun YouTubePlayer.loadOrCueVideo(cuePlayer: Boolean, videoId: String, second: Float) {
    // Cueing prepares the video at the given second without playing it; loading starts playback.
    if (cuePlayer) {
        this.cueVideo(videoId, second)
    } else {
        this.loadVideo(videoId, second)
    }
}
