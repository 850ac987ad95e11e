package app.games

import java.net.URI

/**
 * The one setting that points every API client at another server. When the system property
 * [PROPERTY] is set (for example `http://127.0.0.1:8080/`), each holder's base URL becomes
 * `<that url><original host><original path>`, so one local server answers every API and tells
 * them apart by the first path segment. Unset, the URLs written in the code are used as they are.
 */
object BaseUrls {

    const val PROPERTY = "app.base_url"

    @JvmStatic
    fun resolve(url: String): String {
        // An empty property counts as unset.
        val override = System.getProperty(PROPERTY)?.takeIf { it.isNotEmpty() } ?: return url
        val uri = URI(url)
        return override.trimEnd('/') + "/" + uri.host + uri.rawPath.ifEmpty { "/" }
    }
}
