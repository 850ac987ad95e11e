/*
 * Chooses an image URL for a feed entry and cleans and validates entry text. getEntryImage tries a
 * fixed chain of sources, and each lookup swallows its exceptions and returns null so the next
 * source is tried. Every hit goes through unwrapImageUri. If nothing is found, ThumbnailProvider
 * supplies the result. cleanDescription strips the source name and drops text that only repeats
 * the title. validateEntryFields checks titles, URLs and hosts against an ignore set.
 */
package app.games

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import android.webkit.URLUtil
import androidx.core.text.HtmlCompat
import com.rometools.modules.mediarss.MediaEntryModuleImpl
import com.rometools.modules.mediarss.types.UrlReference
import com.rometools.rome.feed.module.Module
import com.rometools.rome.feed.synd.SyndEntry
import java.net.URLDecoder
import java.nio.charset.StandardCharsets
import org.jdom2.Element
import org.jsoup.Jsoup as HtmlParser

object FeedEntryImages {
    private fun findHtmlContent(entry: SyndEntry): String? {
        // A null contents list makes the safe call yield null, and null != false is true, so both
        // null and empty lists return null here.
        if (entry.contents?.isEmpty() != false) return null
        entry.contents.forEach {
            // Only the first html-typed content is examined, and its result is returned even if
            // extraction gave null, so later contents are never tried.
            if (it.type.equals("html", true)) {
                return extractFirstLink(it.value, entry.link)
            }
        }
        return null
    }

    private fun findDescriptionContent(entry: SyndEntry): String? {
        if (entry.description?.value.isNullOrEmpty()) return null
        return extractFirstLink(entry.description.value, entry.link)
    }

    private fun findForeignMarkupImage(entry: SyndEntry): String? {
        try {
            entry.foreignMarkup?.forEach {
                // child nodes are checked from last to first
                it.content?.asReversed()?.forEach {
                    if (it is Element) {
                        it.attributes?.forEach {
                            if ("url" == it.name) {
                                val url = it.value
                                if (url.endsWith(".png") || url.endsWith(".jpg")) {
                                    return url
                                }
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
        }
        return null
    }

    private fun extractFirstLink(description: String, baseUrl: String): String? {
        try {
            // Relative links resolve against the feed link reduced by stripFeedQuery. If no link
            // survives the filter, first throws NoSuchElementException, which the catch turns into
            // null.
            if (!TextUtils.isEmpty(description)) return LinkResolver.filterLinks(LinkResolver.parseLinks(description, stripFeedQuery(baseUrl))).first { !it.contains("feeds.feedburner.com") }
        } catch (e: Exception) {/* ignore */
        }
        return null
    }

    private fun findMediaRssImage(module: Module?): String? {
        try {
            if (module is MediaEntryModuleImpl) {
                // The first media group's contents are preferred. If there are no groups, or that
                // group's contents are null, the entry's top-level media contents are used
                // instead.
                val contents =
                    (if (module.mediaGroups?.isNotEmpty() == true) module.mediaGroups[0].contents else null)
                        ?: module.mediaContents
                if (contents != null) {
                    for (content in contents) {
                        if ("image" == content.medium && content.reference is UrlReference) {
                            val urlRef = content.reference as UrlReference
                            return urlRef.url.toString()
                        }
                    }
                }
            }
        } catch (e: Exception) {
        }
        return null
    }

    private fun stripFeedQuery(feedUrl: String) =
        try {
            val uri = Uri.parse(feedUrl)
            val parametrised = uri.buildUpon().clearQuery().encodedPath(null)
            parametrised.toString()
        } catch (e: Exception) {
            feedUrl
        }

    /**
     * Falls back to the whole link when no host can be parsed, so such a link only matches an
     * ignore-set entry that equals it exactly.
     */
    private fun extractHost(link: String) =
        try {
            val uri = Uri.parse(link)
            uri.host ?: throw IllegalArgumentException("could not find host")
        } catch (e: Exception) {
            link
        }

    private fun unwrapImageUri(url: String): String {
        try {
            val decoded = URLDecoder.decode(
                HtmlCompat.fromHtml(url, 0).toString(),
                StandardCharsets.UTF_8.name()
            )
            val uri = Uri.parse(decoded)
            val imageLink = uri.getQueryParameter("image_uri")
            if (!imageLink.isNullOrEmpty()) {
                return imageLink
            }
        } catch (e: Exception) {
        }
        return url
    }

    /**
     * An empty input is returned as is. A parse error is logged, and the original description is
     * returned.
     */
    fun cleanDescription(title: String, description: String, source: String): String {
        if (TextUtils.isEmpty(description))
            return description
        try {
            val doc = HtmlParser.parse(description)

            // items
            if (description.startsWith("<ol><li>")) {
                doc.select("li a").eachText()?.let { items ->
                    if (items.isNotEmpty()) items.removeAt(items.size - 1)
                    // The last list link has already been removed. The first remaining item whose
                    // stripped text does not start with the title is returned; if every item does,
                    // the result is an empty string.
                    items.forEach {
                        val stripped = stripSource(it, source)
                        if (!stripped.startsWith(title)) {
                            return stripped
                        }
                    }
                }
                return ""
            }

            val text = doc.text()
            val infoIsOnly = stripSource(text, source)
            return if (!infoIsOnly.startsWith(title)) {
                infoIsOnly
            } else {
                ""
            }
        } catch (e: Exception) {
            AppLogger.log("cleanDescription: error, ${e.message}")
        }
        return description
    }

    /**
     * With source "Example News", "Headline - Example News" becomes "Headline -", and then
     * "Headline" once the dash and spaces are stripped.
     */
    private fun stripSource(value: String, source: String) =
        value.removeSuffix(source)
            .trim()
            .removeSuffix("|")
            .removeSuffix("-")
            .trim()


    /**
     * Sources are tried in order: Media RSS module, description links, html contents, foreign
     * markup, source image link.
     */
    fun getEntryImage(context: Context, entry: SyndEntry): String {
        findMediaRssImage(entry.getModule("http://search.yahoo.com/mrss/"))?.let {
            return unwrapImageUri(it)
        }
        findDescriptionContent(entry)?.let {
            return unwrapImageUri(it)
        }
        findHtmlContent(entry)?.let {
            return unwrapImageUri(it)
        }
        findForeignMarkupImage(entry)?.let {
            return unwrapImageUri(it)
        }
        entry.source?.image?.link?.let {
            if (it.isNotEmpty()) {
                return unwrapImageUri(it)
            }
        }
        return ThumbnailProvider.thumbnail(context, entry.thumbnailSource())
    }

    /**
     * Reads syndEntry.source without a null check, so the entry must carry a source.
     */
    fun isEntryAccepted(
        syndEntry: SyndEntry,
        ignoredLinks: Set<String>? = null // hosts
    ) = validateEntryFields(
        syndEntry.title,
        syndEntry.link,
        syndEntry.source.title,
        syndEntry.source.link,
        ignoredLinks
    )

    fun validateEntryFields(
        title: String?,
        link: String?,
        sourceTitle: String?,
        sourceLink: String?,
        ignoredLinks: Set<String>?
    ): Boolean {
        // An entry is accepted only when title and source title are non-empty, and both link and
        // source link are valid URLs whose host is not in ignoredLinks. A null link reaches the
        // elvis branch and is rejected.
        if (title.isNullOrEmpty()) return false
        link?.let {
            if (it.isEmpty() || !URLUtil.isValidUrl(it)) {
                return false
            }
            // Hosts must match exactly, so ignoring example.com does not reject news.example.com.
            if (ignoredLinks?.contains(extractHost(it)) == true) {
                return false
            }
        } ?: return false
        if (sourceTitle.isNullOrEmpty()) return false
        sourceLink?.let {
            if (it.isEmpty() || !URLUtil.isValidUrl(it)) {
                return false
            }
            if (ignoredLinks?.contains(extractHost(it)) == true) {
                return false
            }
        } ?: return false
        return true
    }
}
