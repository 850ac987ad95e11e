package com.belmerix.spoco.vm

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import app.games.ApiProvider
import app.games.AppUtils
import com.belmerix.spoco.model.MobileWebContentResponse
import kotlin.Result
import kotlinx.coroutines.Dispatchers

/**
 * Loads mobile web content for an article, either by its numeric ID or by its slug.
 *
 * Both fetch paths feed a single [MediatorLiveData], [response]. Each fetch is wrapped
 * in [runCatching], so a failure is delivered as a failed [Result] instead of being thrown.
 */
class MobileWebViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Holds no value until set, so the ID fetch does not start at construction.
     */
    private val articleId = MutableLiveData<Int>()
    private val slug = MutableLiveData<String>()

    /**
     * Unified response stream. Emits results from whichever fetch
     * ([articleId] or [slug]) was triggered most recently.
     */
    val response = MediatorLiveData<Result<MobileWebContentResponse>>()

    init {
        // switchMap drops the previous inner liveData when articleId changes, so an older ID's
        // result is not forwarded once a newer ID is set.
        val idResults = articleId.switchMap { id ->
            liveData(viewModelScope.coroutineContext + Dispatchers.IO) {
                // runCatching also catches CancellationException, so a cancelled fetch may emit a
                // failed Result.
                emit(runCatching {
                    // The ID is passed for both of the first two arguments.
                    ApiProvider.getArticleService(application).fetchById(
                        id,
                        id,
                        AppUtils.isEnabled(application)
                    )
                })
            }
        }
        // Both sources write to the same stream, so whichever fetch finishes last wins; an ID
        // result can overwrite a newer slug result.
        response.addSource(idResults) { result -> response.postValue(result) }

        val slugResults = slug.switchMap { s ->
            liveData(viewModelScope.coroutineContext + Dispatchers.IO) {
                emit(runCatching {
                    // The slug is passed for both of the first two arguments.
                    ApiProvider.getArticleService(application).fetchArticle(
                        s,
                        s,
                        AppUtils.isEnabled(application)
                    )
                })
            }
        }
        response.addSource(slugResults) { result -> response.postValue(result) }
    }

    /** Trigger a fetch by numeric article ID. */
    fun setArticleId(id: Int) {
        // The check reads value, but postValue sets it only later on the main thread, so two quick
        // calls with the same ID can both pass and fetch twice.
        if (articleId.value != id) articleId.postValue(id)
    }

    /** Trigger a fetch by slug. */
    fun setSlug(slug: String) {
        if (slug != this.slug.value) this.slug.postValue(slug)
    }
}
