/*
 * Shows a web page, or an HTML string, in a WebView under a toolbar, and can inset the whole
 * screen by a margin so it looks like a floating dialog. onCreate copies the intent extras into
 * fields, then setUpWebView inflates the layout and puts the WebView into a placeholder. The
 * WebView is built once and reused, so a configuration change detaches it, re-inflates the layout
 * and reattaches the same instance with its page and history. The client callbacks keep the
 * toolbar and progress bar in step with the page, and the menu actions and companion launchers all
 * work from the url field.
 */
package com.belmerix.launcher3.dialogs

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.core.net.MailTo
import androidx.core.view.setMargins
import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewFeature

import com.home.bible.verse.prayer.R

import app.games.dpToPx
import app.games.ToastHelper
import app.games.removeFromParent

@SuppressLint("SetJavaScriptEnabled")
class WebViewDialogActivity : AppCompatActivity() {

    private var progressBar: View? = null
    private var webViewPlaceholder: FrameLayout? = null
    private var webView: WebView? = null
    private var html: String? = null
    /**
     * When true, setUpWebView gives the root view a 16 dp margin on every side.
     */
    private var floating = false
    private var useWideViewPort = false
    /**
     * Starting address. It is never updated while browsing, so the copy and open-in-browser
     * actions use this value, not the page currently shown; the exact value "about:blank" is what
     * selects the html extra.
     */
    private var url: String = "about:blank"

    private fun setUpWebView() {
        setContentView(R.layout.activity_web_view_dialog)
        if (floating) {
            // If the root view is missing the margin step is skipped; if it is present, its layout
            // params must be MarginLayoutParams or the cast throws.
            findViewById<View>(R.id.root)?.apply {
                (layoutParams as ViewGroup.MarginLayoutParams).setMargins(16.dpToPx())
            }
        }
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_close_white_24dp)
        // Shows the starting url until the first page commits and replaces it.
        supportActionBar?.subtitle = url
        progressBar = findViewById(R.id.progress_bar)
        webViewPlaceholder = findViewById(R.id.webViewPlaceholder)

        // On later calls the existing WebView is kept, so the settings, client and initial load
        // below run only on the first call.
        webView = webView ?: WebView(this).apply {
            this.settings.apply {
                javaScriptEnabled = true
                domStorageEnabled = true
                loadsImagesAutomatically = true
                // The qualified this is needed because inside settings.apply the bare name
                // resolves to the WebSettings property, not the activity field.
                useWideViewPort = this@WebViewDialogActivity.useWideViewPort
                setSupportZoom(true)
                builtInZoomControls = true
                displayZoomControls = false
            }
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
                WebSettingsCompat.setForceDark(this.settings, WebSettingsCompat.FORCE_DARK_AUTO)
            }
            scrollBarStyle = WebView.SCROLLBARS_OUTSIDE_OVERLAY
            isScrollbarFadingEnabled = true
            webViewClient = object : WebViewClient() {
                override fun onPageCommitVisible(view: WebView?, url: String?) {
                    progressBar?.visibility = View.GONE
                    // Uses the app name when the page has no title; the icon becomes a back arrow
                    // only when there is history to go back through.
                    supportActionBar?.title = view?.title ?: getString(R.string.app_name)
                    supportActionBar?.subtitle = view?.url ?: this@WebViewDialogActivity.url
                    supportActionBar?.setHomeAsUpIndicator(
                            if (this@apply.canGoBack())
                                R.drawable.ic_arrow_back_white_24dp
                            else R.drawable.ic_close_white_24dp
                    )
                }

                override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                    progressBar?.visibility = View.VISIBLE
                }

                // Only network links stay inside the WebView; mailto links go to a mail app
                override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                    // Example: "tel:123" is neither mailto nor a network url, so the method
                    // returns true and nothing loads; a null request also returns true. For
                    // mailto, a false result from composeEmail hands the url back to the WebView.
                    request?.url?.toString()?.also {
                        if (MailTo.isMailTo(it)) return composeEmail(it)
                        else if (URLUtil.isNetworkUrl(it)) return false
                    }
                    return true
                }
            }
            // HTML is loaded only with the default "about:blank" url: when a real url was passed,
            // that url loads and any html extra is ignored. A null encoding lets the
            // WebView pick its default.
            val url = this@WebViewDialogActivity.url
            if (url == "about:blank" && !html.isNullOrEmpty()) loadData(html!!, "text/html", null)
            else loadUrl(url)
        }
        webViewPlaceholder?.addView(webView)
    }

    /**
     * Any failure returns false, so the menu click is reported as not handled.
     */
    private fun copyLink(url: String): Boolean {
        return try {
            val cPlManager =
                    getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clip = ClipData.newUri(
                    contentResolver,
                    getString(R.string.app_name),
                    Uri.parse(url)
            )
            cPlManager.setPrimaryClip(clip)
            ToastHelper.show(this, R.string.toast_copied_to_clipboard)
            true
        } catch (err: Throwable) {
            false
        }
    }

    /**
     * Wraps the view intent in a chooser; a missing handler or any other throwable yields false.
     */
    private fun openInBrowser(url: String): Boolean {
        return try {
            val viewIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            startActivity(
                    Intent.createChooser(
                            viewIntent,
                            getString(R.string.open_with)
                    )
            )
            true
        } catch (err: Throwable) {
            false
        }
    }

    private fun composeEmail(email: String): Boolean {
        return try {
            // The whole mailto string becomes the SENDTO data, so recipients and fields in it
            // reach the mail app.
            val sendIntent = Intent(Intent.ACTION_SENDTO).apply {
                data = Uri.parse(email)
            }
            startActivity(Intent.createChooser(sendIntent, getString(R.string.open_with)))
            true
        } catch (err: Throwable) {
            false
        }
    }

    /**
     * After finishing, the WebView's history is cleared, its page is blanked and it is detached
     * from its parent.
     */
    override fun finish() {
        super.finish()
        webView?.clearHistory()
        webView?.loadUrl("about:blank")
        webView?.removeFromParent()
    }

    override fun onBackPressed() {
        // Steps back through WebView history first and closes the activity only when none is left;
        // the toolbar home button routes here too.
        webView?.takeIf { it.canGoBack() }?.also { it.goBack() } ?: super.onBackPressed()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        // Detaching first lets setUpWebView add the same WebView to the newly inflated
        // placeholder, since a view cannot have two parents. This runs only for changes the
        // activity handles itself.
        webView?.removeFromParent()
        super.onConfigurationChanged(newConfig)
        setUpWebView()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        url = intent?.getStringExtra("url") ?: url
        html = intent?.getStringExtra("html")
        // The elvis fallbacks cover a null intent; missing extras keep the field defaults.
        floating = intent?.getBooleanExtra("floating", floating) ?: floating
        useWideViewPort = intent?.getBooleanExtra("use_wide_view_port", useWideViewPort)
                ?: useWideViewPort
        setUpWebView()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menu.apply {
            add(Menu.NONE, 100, Menu.NONE, R.string.refresh)
                    .setOnMenuItemClickListener {
                        // Reports the click as handled only when a WebView exists to reload.
                        webView?.apply { reload() } != null
                    }
            add(Menu.NONE, 101, Menu.NONE, R.string.copy_link)
                    .setOnMenuItemClickListener { copyLink(url) }
            add(Menu.NONE, 102, Menu.NONE, R.string.fallback_menu_item_open_in_browser)
                    .setOnMenuItemClickListener { openInBrowser(url) }
        }
        // Returning true makes the three items visible.
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // Runs after onCreate, so the restored history replaces what onCreate already began
        // loading.
        webView?.restoreState(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stores the WebView's back-forward state in the same bundle as the activity state.
        webView?.saveState(outState)
    }

    companion object {
        /**
         * The extra keys must match the ones onCreate reads; a null html is stored and read back
         * as null.
         */
        fun createIntent(
                context: Context,
                url: String,
                html: String?,
                floating: Boolean,
                useWideViewPort: Boolean
        ) = Intent(context, WebViewDialogActivity::class.java)
                .putExtra("url", url)
                .putExtra("html", html)
                .putExtra("floating", floating)
                .putExtra("use_wide_view_port", useWideViewPort)

        /**
         * With every default the activity opens a blank page, unless html is supplied.
         */
        fun launch(
                context: Context,
                url: String = "about:blank",
                html: String? = null,
                floating: Boolean = false,
                useWideViewPort: Boolean = false
        ) {
            context.startActivity(
                    createIntent(
                            context = context,
                            url = url,
                            html = html,
                            floating = floating,
                            useWideViewPort = useWideViewPort
                    )
            )
        }

        /**
         * JvmStatic lets Java callers use this without going through Companion; only a url is
         * passed, so the other options keep their defaults.
         */
        @JvmStatic
        fun launchUrl(context: Context, url: String) {
            launch(context = context, url = url)
        }
    }
}
