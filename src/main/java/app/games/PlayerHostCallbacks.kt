package app.games

import com.belmerix.videoplayer.lib.model.Video

/** What a video screen does when a video of its list is tapped: [videoId] is the row's position. */
interface PlayerHostCallbacks {
    fun onVideoClick(videoId: Int, video: Video)
}
