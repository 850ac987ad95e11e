/*
 * Subscribes to the service's followed-podcast section for the view model's whole life and exposes
 * the result read-only. The subscription callback fills followed, and its continuation turns the
 * status to DONE. onCleared removes the subscription with the same callback instance that
 * subscribed.
 */
package com.garvolor.casts.lib.ui.following

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.garvolor.casts.lib.MediaItemData
import com.garvolor.casts.lib.util.createSubscriptionCallback
import com.garvolor.casts.mediaplayer.common.PodcastServiceConnection
import com.garvolor.casts.mediaplayer.network.PodcastApiStatus

/** State of the following screen: the followed podcasts (the service's "__HOME__" section) and their load status. */
class FollowingViewModel(private val connection: PodcastServiceConnection) : ViewModel() {
    /**
     * Starts at LOADING, so the screen reports loading until the callback's continuation first
     * runs.
     */
    private val loadStatus = MutableLiveData(PodcastApiStatus.LOADING)
    private val followed = MutableLiveData<List<MediaItemData>>(emptyList())
    val status: LiveData<PodcastApiStatus> = loadStatus
    val items: LiveData<List<MediaItemData>> = followed

    private val callback = createSubscriptionCallback(followed, continuation = { _, _ -> loadStatus.value = PodcastApiStatus.DONE })

    init {
        connection.subscribe("__HOME__", callback)
    }

    override fun onCleared() {
        connection.unsubscribe("__HOME__", callback)
    }
}
