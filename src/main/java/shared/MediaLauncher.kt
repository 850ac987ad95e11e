package shared

import android.content.Context
import app.games.Analytics

/** Records that a podcast or episode was opened from a screen ([source]). */
object MediaLauncher {
    fun launch(context: Context, mediaId: String, mediaType: Int, source: String) {
        // Only logs an analytics event and opens nothing; the media type is sent as text.
        Analytics.logEvent(context, "podcast_media_opened", mapOf("id" to mediaId, "type" to mediaType.toString(), "source" to source))
    }
}
