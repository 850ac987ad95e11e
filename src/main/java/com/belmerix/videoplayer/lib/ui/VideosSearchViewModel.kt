/*
 * Runs a repository search for a query on the IO dispatcher and returns a new LiveData on each
 * call, which emits one result.
 */
package com.belmerix.videoplayer.lib.ui

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import app.games.Resource as ApiResult
import app.BaseVideoViewModel
import com.belmerix.videoplayer.lib.model.SearchResponse
import kotlinx.coroutines.Dispatchers

class VideosSearchViewModel(application: Application) : BaseVideoViewModel(application) {

    /**
     * A null query is passed to the repository unchanged.
     */
    fun searchVideos(query: String?): LiveData<ApiResult<SearchResponse>?> {
        return liveData(Dispatchers.IO) {
            // a failed request is emitted as null
            emit(runCatching { repository().search(query) }.getOrNull())
        }
    }
}
