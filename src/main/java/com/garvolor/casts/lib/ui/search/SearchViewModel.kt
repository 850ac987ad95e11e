package com.garvolor.casts.lib.ui.search

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.garvolor.casts.mediaplayer.network.PodcastApiStatus

/** State of the search screen: the search status and whether a search runs. */
class SearchViewModel : ViewModel() {
    val status: LiveData<PodcastApiStatus> = MutableLiveData(PodcastApiStatus.DONE)
    val isLoading = MutableLiveData(false)
}
