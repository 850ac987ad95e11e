/*
 * Each search moves the single subscription to the new query's section and asks the service to run
 * the query. Results reach items through the subscription callback, whose continuation clears
 * isLoading and sets the status back to DONE. At most one section is subscribed at a time, and
 * onCleared drops it.
 */
package com.garvolor.casts.lib.ui.search

import androidx.core.os.bundleOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.garvolor.casts.lib.MediaItemData
import com.garvolor.casts.lib.util.createSubscriptionCallback
import com.garvolor.casts.mediaplayer.common.PodcastServiceConnection
import com.garvolor.casts.mediaplayer.network.PodcastApiStatus

/**
 * State of the search screen: a query asks PodcastService to search the directory and lists the
 * podcasts of its "__SEARCH__<query>" section.
 */
class SearchViewModel(private val connection: PodcastServiceConnection) : ViewModel() {
    private val searchStatus = MutableLiveData(PodcastApiStatus.DONE)
    val status: LiveData<PodcastApiStatus> = searchStatus
    val isLoading = MutableLiveData(false)
    val items = MutableLiveData<List<MediaItemData>>(emptyList())
    private var section: String? = null

    private val callback = createSubscriptionCallback(items, continuation = { _, _ ->
        isLoading.value = false
        searchStatus.value = PodcastApiStatus.DONE
    })

    /** A blank query is ignored. */
    fun search(query: String) {
        // Trimmed, so " news " and "news" map to the same section, "__SEARCH__news".
        val q = query.trim()
        if (q.isBlank()) return
        // Drops the previous query's section first, so results for an older query no longer reach
        // items.
        section?.let { connection.unsubscribe(it, callback) }
        // Subscribed before the command is sent, so the section already has a listener when the
        // service fills it.
        section = "__SEARCH__$q".also { connection.subscribe(it, callback) }
        // Old results stay in items until the new section delivers.
        isLoading.value = true
        searchStatus.value = PodcastApiStatus.LOADING
        connection.sendCommand("com.garvolor.casts.mediaplayer.COMMAND.SEARCH.QUERY", bundleOf("query" to q))
    }

    override fun onCleared() {
        section?.let { connection.unsubscribe(it, callback) }
    }
}
