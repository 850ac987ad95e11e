package app.games

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.MenuItem
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.home.bible.verse.prayer.R

/**
 * A web page screen: the "title" extra in the toolbar and the page at the "url" extra below it
 * (links open in the same view).
 */
open class BaseActivity : AppCompatActivity() {

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web_page)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        title = intent.getStringExtra("title")
        findViewById<WebView>(R.id.web_view).apply {
            // Any WebViewClient keeps link navigation inside this view. With no client set, links
            // would leave the app.
            webViewClient = WebViewClient()
            settings.javaScriptEnabled = true
            // Without a "url" extra nothing is loaded and the page stays blank.
            intent.getStringExtra("url")?.let(::loadUrl)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up arrow arrives as android.R.id.home. It closes this screen rather than
        // opening a parent.
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
