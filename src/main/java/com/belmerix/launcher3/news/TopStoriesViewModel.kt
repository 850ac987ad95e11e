package com.belmerix.launcher3.news

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import app.games.BaseUrls
import com.home.bible.verse.prayer.R
import com.rometools.rome.feed.synd.SyndFeed
import com.rometools.rome.io.SyndFeedInput
import com.rometools.rome.io.XmlReader
import kotlinx.coroutines.Dispatchers
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.IOException

/**
 * Top stories: the topic names (one tab each) and, per topic, its RSS feed read with Rome from
 * the news feed URL (through the base-URL setting). Each topic's feed is fetched once per view
 * model and shared by the pages that ask for it.
 */
class TopStoriesViewModel(private val context: Context) : ViewModel() {

    private val client = OkHttpClient()
    /**
     * One LiveData per topic, so pages asking for the same topic share a single fetch. A failure
     * stays cached for this view model too.
     */
    private val feeds = HashMap<String, LiveData<Result<SyndFeed?>>>()

    val topics: LiveData<List<String>> =
        MutableLiveData(context.resources.getStringArray(R.array.top_stories_topics).toList())

    fun getFeed(topic: String): LiveData<Result<SyndFeed?>> = feeds.getOrPut(topic) {
        // Runs once the first observer is active, on IO because execute() blocks. Any exception
        // becomes a failed Result.
        liveData(Dispatchers.IO) { emit(runCatching { fetch(topic) }) }
    }

    private fun fetch(topic: String): SyndFeed? {
        // The topic is formatted into the feed URL before the base URL is applied.
        val url = BaseUrls.resolve(context.getString(R.string.top_stories_feed_url, topic))
        client.newCall(Request.Builder().url(url).build()).execute().use { response ->
            if (!response.isSuccessful) throw IOException("HTTP ${response.code} for $topic")
            // A response without a body gives a null feed rather than a failure.
            return response.body?.byteStream()?.let { SyndFeedInput().build(XmlReader(it)) }
        }
    }
}
