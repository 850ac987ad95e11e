/*
 * Four filter choices for the podcast episode list: all, unplayed, downloaded and favorite.
 */
package com.garvolor.casts.lib.ui.podcastdetails

enum class FilterBy {
    ALL, UN_PLAYED, DOWNLOADED, FAVORITE
}
