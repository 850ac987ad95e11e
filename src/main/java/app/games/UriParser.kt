package app.games

import android.net.Uri
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** String helpers of the podcast items: URIs, title search and RSS dates. */
object UriParser {

    /**
     * Null becomes "", which parses to an empty Uri rather than null.
     */
    fun parse(value: String?): Uri = Uri.parse(value ?: "")

    fun parseUri(value: String): Uri = Uri.parse(value)

    /**
     * An empty query matches every title.
     */
    fun matches(title: String, query: String): Boolean = title.contains(query, ignoreCase = true)

    /**
     * Decodes %XX escapes only; '+' stays as it is.
     */
    fun decode(value: String): String = Uri.decode(value)

    /** An RSS (RFC 822) date, or null when [value] is not one. */
    fun parseDate(value: String): Date? =
        runCatching { SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z", Locale.US).parse(value) }.getOrNull()
}
