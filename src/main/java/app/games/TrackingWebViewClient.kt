package app.games

import android.webkit.WebViewClient

/**
 * A [WebViewClient] with a [loaded] flag that subclasses can set.
 */
abstract class TrackingWebViewClient : WebViewClient() {
    /**
     * Set only by subclasses; other code can read it but never write it.
     */
    var loaded = false
        protected set
}
