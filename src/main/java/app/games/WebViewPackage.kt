package app.games

import android.content.Context
import androidx.webkit.WebViewCompat

/** The package of the WebView provider the system uses now, or null when there is none. */
object WebViewPackage {

    /**
     * Null when no WebView provider package can be found.
     */
    @JvmStatic
    fun findPackageName(context: Context): String? =
        WebViewCompat.getCurrentWebViewPackage(context)?.packageName
}
