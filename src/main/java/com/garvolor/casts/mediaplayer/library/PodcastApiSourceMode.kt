/*
 * Lists the repository queries that PodcastApiSource can run, each paired with an integer modeId.
 */
package com.garvolor.casts.mediaplayer.library

enum class PodcastApiSourceMode(private val modeId: Int) {
    API_SOURCE_POPULAR_ALL(2),
    API_SOURCE_GENRE(3),
    API_SOURCE_SEARCH(4),
    API_SOURCE_NEWS(5),
    API_SOURCE_FOLLOWED(6),
    API_SOURCE_BIBLE(7),
    API_SOURCE_TRENDING(8)
}
