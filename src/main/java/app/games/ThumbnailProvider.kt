package app.games

import android.content.Context
import android.net.Uri
import com.home.bible.verse.prayer.R
import com.rometools.rome.feed.synd.SyndEntry

/**
 * The fallback picture of a feed entry that carries none: the icon of the site it comes from
 * (`<scheme>://<host:port>/favicon.ico` of [thumbnailSource]), or the app's news placeholder when that
 * address has no host.
 */
object ThumbnailProvider {

    fun thumbnail(context: Context, source: String?): String {
        val uri = source?.let { Uri.parse(it) }
        // A null source, a relative address or one that does not parse to a host all get the
        // placeholder.
        if (uri?.host.isNullOrEmpty()) {
            return "android.resource://${context.packageName}/${R.drawable.news_thumbnail}"
        }
        return "${uri!!.scheme}://${uri.encodedAuthority}/favicon.ico"
    }
}

/** The address a thumbnail is made for: the entry's source site, else the entry's own link. */
fun SyndEntry.thumbnailSource(): String? = source?.link ?: link
