/*
 * Wraps two repository lookups, related videos and video info, as LiveData using the repository
 * supplied by the base class. Each call makes a new liveData block that runs the lookup on the IO
 * dispatcher and emits its single Resource once observed.
 */
package com.belmerix.videoplayer.lib.ui

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import app.BaseVideoViewModel as BaseViewModel
import app.games.Resource
import com.belmerix.videoplayer.lib.model.InfoResponse
import com.belmerix.videoplayer.lib.model.RelatedResponse
import kotlinx.coroutines.Dispatchers

class VideoPlayerViewModel constructor(application: Application) : BaseViewModel(application) {

    /**
     * nextPageToken is passed through unchanged, and each page request returns its own LiveData.
     */
    fun getRelatedVideos(provider: String?, videoId: String?, nextPageToken: String?): LiveData<Resource<RelatedResponse>> {
        return liveData(Dispatchers.IO) {
            emit(repository.getRelatedVideos(provider, videoId, nextPageToken))
        }
    }

    fun getVideoInfo(provider: String?, videoId: String?): LiveData<Resource<InfoResponse>> {
        return liveData(Dispatchers.IO) {
            emit(repository.getVideoInfo(provider, videoId))
        }
    }

}
