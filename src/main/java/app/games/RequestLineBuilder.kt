/*
 * Formats the first line of an HTTP/1.1 request from the method, the target and the version,
 * choosing the absolute or the path-only target from the scheme and the proxy type.
 */
package app.games

import java.net.Proxy

internal object RequestLineBuilder {
    fun buildRequestLine(request: HttpRequest, proxyType: Proxy.Type): String {
        return buildString {
            append(request.method())
            append(' ')
            if (shouldUseAbsoluteUrl(request, proxyType)) {
                append(request.url())
            } else {
                append(buildRequestTarget(request.url()))
            }
            append(" HTTP/1.1")
        }
    }

    fun buildRequestTarget(url: RequestUrl): String {
        // Path, followed by "?" and the query when one is present.
        return buildString {
            append(url.encodedPath())
            url.encodedQuery()?.let { append("?").append(it) }
        }
    }

    /**
     * Plain HTTP sent to an HTTP proxy needs the full URL so the proxy knows the target. HTTPS,
     * direct and SOCKS connections use the path-only form.
     */
    private fun shouldUseAbsoluteUrl(request: HttpRequest, proxyType: Proxy.Type) =
        !request.isHttps() && proxyType == Proxy.Type.HTTP
}
