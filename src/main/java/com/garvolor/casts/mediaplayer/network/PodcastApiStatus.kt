/*
 * Enumerates three request states: in progress, failed and finished.
 */
package com.garvolor.casts.mediaplayer.network

enum class PodcastApiStatus { LOADING, ERROR, DONE }
