package com.garvolor.casts.mediaplayer.network.rss

import com.rometools.rome.io.FeedException
import com.rometools.rome.io.SyndFeedInput
import com.rometools.rome.io.XmlReader
import common.ParsedFeed
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.IOException
import java.util.concurrent.TimeUnit

/** Where the podcast details screen is in reading a feed. */
enum class RssFeedParsingStatus { LOADING, DONE }

/**
 * One client serves every call; reads time out after 30 seconds, and connecting uses OkHttp's
 * default.
 */
private val client = OkHttpClient.Builder().readTimeout(30L, TimeUnit.SECONDS).build()

/**
 * Downloads and parses the RSS feed at [url] (Rome). A feed that can't be fetched (no answer, an
 * HTTP error) or read as a feed throws [IOException].
 */
@Throws(IOException::class)
fun parseRssFeed(url: String, podcastId: String): ParsedFeed? {
    // execute blocks the calling thread; use closes the response and its body on every path.
    client.newCall(Request.Builder().url(url).build()).execute().use { response ->
        if (!response.isSuccessful) throw IOException("feed $url: HTTP ${response.code}")
        val feed = try {
            SyndFeedInput().build(XmlReader(response.body!!.byteStream()))
        } catch (e: FeedException) {
            // Wrapping FeedException leaves callers one exception type to handle, with the cause
            // kept.
            throw IOException("feed $url: ${e.message}", e)
        }
        val episodes = feed.entries.map { entry ->
            val enclosure = entry.enclosures.firstOrNull()
            // The id is the first non-null of entry uri, link, enclosure url and title.
            ParsedFeed.Episode(
                id = entry.uri ?: entry.link ?: enclosure?.url ?: entry.title,
                title = entry.title,
                description = entry.description?.value,
                pubDate = entry.publishedDate,
                mediaUrl = enclosure?.url,
                mediaType = enclosure?.type,
                length = enclosure?.length ?: 0L
            )
        }
        return ParsedFeed(podcastId, feed.title, feed.description, feed.link, feed.image?.url, episodes)
    }
}
