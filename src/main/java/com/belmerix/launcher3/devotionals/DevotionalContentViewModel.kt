package com.belmerix.launcher3.devotionals

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import app.games.Resource
import retrofit2.Response as ApiResponse
import app.games.AppLogger
import app.games.DevotionalsApiService
import com.belmerix.launcher3.devotionals.models.DevotionalResponse

class DevotionalContentViewModel(private val devotionalsApiService: DevotionalsApiService) : ViewModel() {

    companion object

    class Request(val planId: Int?, private val tag: String?)

    class Factory(private val devotionalsApiService: DevotionalsApiService) : ViewModelProvider.NewInstanceFactory() {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Returns this view model whatever modelClass asks for, so hand this factory only this
            // class.
            return DevotionalContentViewModel(devotionalsApiService) as T
        }
    }

    private val requests: MutableLiveData<Request> = MutableLiveData()

    /**
     * Each new request swaps in a fresh source, so only the latest request's result reaches
     * observers; a failed call emits null.
     */
    val devotionals: LiveData<ApiResponse<DevotionalResponse>?> =
        requests.switchMap { input ->
            liveData {
                val result = try {
                    AppLogger.logger.log("DevotionalsContentViewModel devotionalsApiService - making api call. Input: %s %s", input.planId, false)
                    devotionalsApiService.fetchDevotionals(input.planId, false)
                } catch (exception: Throwable) {
                    null
                }
                emit(result)
            }
        }

    fun requestDevotionals(planId: Int?, tag: String?) {
        // postValue works from any thread; several posts before the main thread runs keep only the
        // last request.
        requests.postValue(Request(planId, tag))
    }

    private val articleLazy: Lazy<MutableLiveData<DevotionalArticle>> = lazy { MutableLiveData() }

    val article: MutableLiveData<DevotionalArticle>
        get() = articleLazy.value

    /** Asks for the content of devotional [planId]; one name for [requestDevotionals]. */
    fun load(planId: Int?, tag: String?) = requestDevotionals(planId, tag)

    /** The latest content reply as a [Resource]: success with its body, or an error (also for a failed call). */
    val response: LiveData<Resource<DevotionalResponse>> = devotionals.map {
        if (it != null && it.isSuccessful) Resource.success(it.body()) else Resource.error(it?.message().orEmpty(), null)
    }
}
