/*
 * Loads wallpaper collections and collection photos from the Pexels service and hands the results
 * to callers through LiveData. Each public method creates a new LiveData, starts a coroutine in
 * viewModelScope and returns at once, so the value arrives later and the request is cancelled when
 * the ViewModel is cleared. One service, built in init from a key read through the application
 * context, is shared by every call. The collection methods emit a response body or null, while the
 * photo methods wrap the outcome in a Result.
 */
package com.belmerix.launcher3.personalize.wallpapers

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.games.AppLogger
import app.games.AppUtils
import com.belmerix.api.pexels.PexelsApi
import com.belmerix.api.pexels.model.CollectionsResponse
import com.belmerix.api.pexels.model.PhotosResponse
import kotlinx.coroutines.launch

/**
 * A [AndroidViewModel] to support wallpapers page. This class provides the methods that load
 * the wallpapers page data.
 */
class WallpapersViewModel(application: Application) : AndroidViewModel(application) {

    private val service: PexelsApi.Service

    /**
     * Runs before any method can be called, so the service is always set when a request starts.
     */
    init {
        val apiKey = AppUtils.apiKey(application.applicationContext)
        service = PexelsApi.instance.createService(apiKey)
    }

    fun getCollections(page: Int, perPage: Int): LiveData<CollectionsResponse> {
        val liveData = MutableLiveData<CollectionsResponse>()
        viewModelScope.launch {
            // Any exception, including a network error, is logged and the returned LiveData then
            // emits null, so observers get a signal of failure.
            try {
                val response = service.getCollections(page, perPage)
                // A response that is not successful is only logged, so nothing is posted and
                // observers of this LiveData receive no value at all.
                if (response.isSuccessful) {
                    // postValue can be called from any thread and delivers on the main thread.
                    liveData.postValue(response.body())
                } else {
                    AppLogger.log("An error occurred in getCollections")
                }
            } catch (e: Throwable) {
                // failures are logged and reported as null
                AppLogger.error(e, "An error occurred in getCollections: ${e.message}")
                liveData.postValue(null)
            }
        }
        return liveData
    }

    fun getFeaturedCollections(page: Int, perPage: Int): LiveData<CollectionsResponse> {
        val liveData = MutableLiveData<CollectionsResponse>()
        viewModelScope.launch {
            try {
                val response = service.getCollections(page, perPage)
                if (response.isSuccessful) {
                    liveData.postValue(response.body())
                } else {
                    AppLogger.log("An error occurred in getFeaturedCollections")
                }
            } catch (e: Throwable) {
                // failures are logged and reported as null
                AppLogger.error(e, "An error occurred in getFeaturedCollections: ${e.message}")
                liveData.postValue(null)
            }
        }
        return liveData
    }

    fun getTopicWallpapers(collectionId: String, page: Int, perPage: Int): LiveData<Result<PhotosResponse?>> {
        val liveData = MutableLiveData<Result<PhotosResponse?>>()
        viewModelScope.launch {
            // A thrown exception becomes Result.failure, but an HTTP error response does not
            // throw, so body() returns null and the result is Result.success(null).
            val response = runCatching {
                service.getCollectionPhotos(collectionId, page, perPage).body()
            }
            val error = response.exceptionOrNull()
            if(error != null){
                AppLogger.error(error, "An error occurred in getTopicWallpapers: ${error.message}")
            }
            // Assigning value directly works here because viewModelScope runs on the main
            // dispatcher.
            liveData.value = response
        }
        return liveData
    }

    fun getWallpapers(collectionId: String, page: Int, perPage: Int): LiveData<Result<PhotosResponse?>> {
        val liveData = MutableLiveData<Result<PhotosResponse?>>()
        viewModelScope.launch {
            // Sends the same collection photos request as getTopicWallpapers with the same
            // arguments.
            val response = runCatching {
                service.getCollectionPhotos(collectionId, page, perPage).body()
            }
            val error = response.exceptionOrNull()
            if(error != null){
                AppLogger.error(error, "An error occurred in getWallpapers: ${error.message}")
            }
            liveData.value = response
        }
        return liveData
    }

}
