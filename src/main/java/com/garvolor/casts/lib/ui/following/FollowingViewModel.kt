package com.garvolor.casts.lib.ui.following

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.garvolor.casts.lib.MediaItemData
import com.garvolor.casts.mediaplayer.network.PodcastApiStatus

/** State of the following screen: the followed podcasts and their load status. */
class FollowingViewModel : ViewModel() {
    val status: LiveData<PodcastApiStatus> = MutableLiveData(PodcastApiStatus.LOADING)
    val items: LiveData<List<MediaItemData>> = MutableLiveData(emptyList())
}
