package app.games

import android.webkit.URLUtil
import org.jsoup.Jsoup

/**
 * Finds the image links in a piece of feed HTML: [parseLinks] gives each `<img src>` made
 * absolute against a base URL, [filterLinks] keeps the ones that are web addresses.
 */
object LinkResolver {

    /**
     * absUrl gives an empty string for a src it can't resolve against baseUrl. filterLinks drops
     * those.
     */
    fun parseLinks(html: String, baseUrl: String): List<String> =
        Jsoup.parse(html, baseUrl).select("img[src]").map { it.absUrl("src") }

    /**
     * Keeps only http and https links, so data: and file: addresses are dropped.
     */
    fun filterLinks(links: List<String>): List<String> = links.filter { URLUtil.isNetworkUrl(it) }
}
