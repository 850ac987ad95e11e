package app.games

import android.content.Context
import android.webkit.WebView

/** Callbacks from a web view to the ad view that hosts it. */
interface WebViewCallback {
  /** A callback invoked when loading fails. */
  fun onLoadError()

  /** The context of the ad view. */
  val adViewContext: Context

  /** Whether the ad view expands in two parts. */
  fun isTwoPartExpand(): Boolean

  /** A callback invoked when a page has finished loading. */
  fun onPageFinished(url: String, webView: WebView)

  /** When the user is interacting with an ad, this is called once the user is taken out of the app. */
  fun onAdLeftApplication()

  /**
   * Called when the web view's renderer fails; the builder carries details to report along with
   * the URL that was loading.
   */
  fun onCrash(webView: WebView, stringBuilder: StringBuilder, url: String)
}
