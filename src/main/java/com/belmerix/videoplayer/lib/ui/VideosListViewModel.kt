/*
 * Loads one page of videos for a category and language from the repository on the IO dispatcher
 * and returns it as LiveData with a single emitted value.
 */
package com.belmerix.videoplayer.lib.ui

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import app.games.Resource as ApiResult
import app.BaseVideoViewModel
import com.belmerix.videoplayer.lib.model.VideosResponse
import kotlinx.coroutines.Dispatchers

class VideosListViewModel(application: Application) : BaseVideoViewModel(application) {

    fun getVideos(
            category: String?,
            language: String?,
            page: Int
    ): LiveData<ApiResult<VideosResponse>?> {
        // Each call builds a new LiveData, and its block starts once an observer is active.
        return liveData(Dispatchers.IO) {
            // a failed request is emitted as null
            emit(runCatching { repository().getVideos(category, language, page) }.getOrNull())
        }
    }
}
