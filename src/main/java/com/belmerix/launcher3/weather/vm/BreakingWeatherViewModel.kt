/*
 * Fetches one page of news articles for a category and exposes it as LiveData. getArticles runs a
 * liveData block on the IO dispatcher that calls fetch. fetch builds the URL from the base-URL
 * resolver with category and page query parameters, makes a blocking OkHttp call, and parses the
 * body with Gson into a PagedResult of BreakingWeatherArticle.
 */
package com.belmerix.launcher3.weather.vm

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import app.games.BaseUrls
import app.games.PagedResult
import app.games.Resource
import com.belmerix.launcher3.weather.model.BreakingWeatherArticle
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import kotlinx.coroutines.Dispatchers
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.IOException
import javax.inject.Inject

/**
 * Weather news: one page of a category's articles from the forecast service's news list (through
 * the base-URL setting). Each call emits once, the page or an error.
 */
@HiltViewModel
class BreakingWeatherViewModel @Inject constructor(@ApplicationContext context: Context) : ViewModel() {

    private val client = OkHttpClient()
    /**
     * Gson needs this parameterized runtime type to fill the generic PagedResult; a plain class
     * token would lose the element type.
     */
    private val pageType = TypeToken.getParameterized(PagedResult::class.java, BreakingWeatherArticle::class.java).type

    fun getArticles(category: String, page: Int): LiveData<Resource<PagedResult<BreakingWeatherArticle>>> =
        liveData(Dispatchers.IO) {
            emit(try {
                Resource.success(fetch(category, page))
            } catch (e: Exception) {
                // Any exception, whether from the network, the HTTP status or parsing, becomes an
                // error resource carrying its message, or "error" when the message is null.
                Resource.error(e.message ?: "error", null)
            })
        }

    private fun fetch(category: String, page: Int): PagedResult<BreakingWeatherArticle> {
        val url = BaseUrls.resolve(NEWS_URL).toHttpUrl().newBuilder()
            .addQueryParameter("category", category)
            .addQueryParameter("page", page.toString())
            .build()
        // use closes the response both on return and when the status check throws.
        client.newCall(Request.Builder().url(url).build()).execute().use { response ->
            if (!response.isSuccessful) throw IOException("HTTP ${response.code} for $category")
            // Non-2xx responses were thrown just above, so only a successful body is parsed here.
            return Gson().fromJson(response.body!!.charStream(), pageType)
        }
    }

    companion object {
        private const val NEWS_URL = "https://api.forecast-service.example/v1/news/articles"
    }
}
