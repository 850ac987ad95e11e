/*
 * Loads pages of sponsored articles for a search screen, appends each page to an in-memory list
 * and rewrites that whole list as JSON in the app cache directory. loadNextPage uses the last
 * server response to decide whether another page exists, then fetches it on an IO coroutine. For
 * the first page, a failed fetch falls back to a cache file no older than seven days. reload
 * republishes the accumulated list, or fetches the first page again if the list is empty, and
 * subclasses can react to page requests through onNextPageRequested.
 */
package com.belmerix.launcher3.search.feed

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import retrofit2.Response as ApiResponse2
import app.games.AppLogger
import app.games.InstallReferrerTracker
import app.games.SponsoredContentService
import app.games.setListValue
import com.google.gson.Gson
import com.belmerix.spoco.model.SponsoredContentArticle
import com.belmerix.spoco.model.SponsoredContentResponse
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

abstract class BaseSearchFeedViewModel(application: Application) : AndroidViewModel(application) {

    private val sponsoredClient: SponsoredContentService.Api = SponsoredContentService.create(application)

    // Shared lock guarding access to the cache file
    private val lock = Unit
    val articleLiveData: MutableLiveData<List<SponsoredContentArticle>?> = MutableLiveData()

    /**
     * Referrer parameters are read once at construction and sent with every page fetch.
     */
    private val referrerMap: Map<String, String> = InstallReferrerTracker.getReferrerParams(application)

    private val articles = mutableListOf<SponsoredContentArticle>()

    /**
     * Holds the latest response whose request did not throw, even if its body was null;
     * loadNextPage reads its paging fields from here.
     */
    private var lastResponse: ApiResponse2<SponsoredContentResponse>? = null
    private val cacheMaxAgeMillis = TimeUnit.DAYS.toMillis(7)

    private suspend fun loadPage(
        screenName: String,
        resultId: String,
        startPosition: Int
    ): List<SponsoredContentArticle>? {
        // Any exception from the request becomes null, so a network error ends the page load
        // without changing lastResponse or the article list.
        val response =
            runCatching { sponsoredClient.fetchArticles(screenName, resultId, startPosition, referrerMap) }
                .getOrNull() ?: return null
        lastResponse = response

        val feedResponse = response.body() ?: return null
        val responseArticles = feedResponse.articles ?: return null
        // The whole accumulated list, not just this page, is written out, so the cache file
        // mirrors everything loaded so far.
        articles.addAll(responseArticles)
        writeToCache(getApplication(), articles)
        return responseArticles
    }

    private suspend fun writeToCache(context: Context, article: List<SponsoredContentArticle>) =
        withContext(Dispatchers.Default) {
            synchronized(lock) {
                runCatching {
                    val file = File(context.cacheDir, FILE_NAME)
                    file.bufferedWriter(bufferSize = 8192).use {
                        it.write(Gson().toJson(article))
                    }
                }.onFailure {
                    AppLogger.e(it, "writeToCache: error writing to cache, ${it.message}")
                }
            }
        }

    private suspend fun loadFromCache(context: Context): List<SponsoredContentArticle>? =
        withContext(Dispatchers.Default) {
            synchronized(lock) {
                val articles = runCatching {
                    val file = File(context.cacheDir, FILE_NAME)
                    // Expiry is judged by the file's modification time: a file written eight days
                    // ago exceeds the seven-day limit and yields null.
                    if (!file.exists() || System.currentTimeMillis() - file.lastModified() > cacheMaxAgeMillis) {
                        return@withContext null
                    }

                    file.bufferedReader(bufferSize = 8192).use {
                        val json = it.readText()
                        Gson().fromJson<List<SponsoredContentArticle>>(json, SponsoredContentArticle.LIST_TYPE)
                    }
                }.onFailure {
                    AppLogger.d("loadFromCache: error loading from cache, ${it.message}")
                }.getOrNull()

                // Cached articles are appended to the in-memory list, so later pages and reload
                // build on them.
                articles?.let { this@BaseSearchFeedViewModel.articles.addAll(it) }

                articles
            }
        }

    fun loadNextPage(context: Context, screenName: String, encodedQuery: Boolean): Boolean {
        val response = lastResponse?.body()

        // endResult >= totalResults indicates that there are no more hits
        if ((response != null && response.endResult >= response.totalResults)) {
            // For example, endResult 40 with totalResults 40 returns here, and no coroutine is
            // started.
            return false
        }

        viewModelScope.launch(Dispatchers.IO) {
            // A non-empty resultId continues the server's result set at the position after
            // endResult, such as 21 after endResult 20; otherwise the first page is requested from
            // position 0.
            val articles = if (response != null && !response.resultId.isNullOrEmpty()) {
                loadPage(screenName, response.resultId!!, response.endResult + 1)
            } else {
                loadPage(screenName, "", 0) ?: loadFromCache(getApplication())
            }
            articleLiveData.setListValue(articles)
        }

        onNextPageRequested(context, encodedQuery)
        // True only means a load was started; the articles arrive later through articleLiveData.
        return true
    }

    fun reload(screenName: String) {
        // An empty list, for instance after every fetch failed, leads to a fresh first-page fetch,
        // and this path has no cache fallback.
        if (articles.isNotEmpty()) {
            articleLiveData.postValue(articles.toList())
        } else {
            viewModelScope.launch {
                articleLiveData.setListValue(loadPage(screenName, "", 0))
            }
        }
    }

    /**
     * Called on the caller's thread after the fetch coroutine is launched, so it may run before
     * any articles have arrived.
     */
    open fun onNextPageRequested(context: Context, encodedQuery: Boolean) {}

    companion object {
        private const val FILE_NAME = "spoco.json"
    }
}
