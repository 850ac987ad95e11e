package shared

import android.net.Uri

/** Links to YouTube videos. */
object VideoLinks {
    /** The watch page of [videoId], opened with ACTION_VIEW (the YouTube app or a browser). */
    fun watchUri(videoId: String?): Uri = Uri.parse("https://www.youtube.com/watch?v=$videoId")
}
