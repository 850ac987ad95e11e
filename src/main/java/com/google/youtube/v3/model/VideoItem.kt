package com.google.youtube.v3.model

/**
 * The app's model of one video of the YouTube Data API's `videos` list (parts snippet and
 * statistics), with the fields the video lists read.
 */
data class VideoItem(val id: String? = null, val snippet: Snippet? = null, val statistics: Statistics? = null) {

    data class Snippet(val title: String? = null, val thumbnails: Thumbnails? = null)

    /**
     * Only the high thumbnail is modelled; the API's other sizes are not kept.
     */
    data class Thumbnails(val high: Thumbnail? = null)

    data class Thumbnail(val url: String? = null)

    /** The API gives counts as decimal strings. */
    data class Statistics(val viewCount: String? = null)
}
