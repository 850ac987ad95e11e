/*
 * Opens FaqActivity with a title and a URL passed as "title" and "url" intent extras, and its
 * start helper fills these with the support label and the FAQ URL resolved through BaseUrls.
 */
package app.games

import android.content.Context
import android.content.Intent
import com.home.bible.verse.prayer.R

class FaqActivity : BaseActivity() {

    companion object {
        /** The help pages (R.string.faq_url, through the base-URL setting). */
        @JvmStatic
        fun start(context: Context) {
            val url = BaseUrls.resolve(context.getString(R.string.faq_url))
            context.startActivity(createIntent(context, context.getString(R.string.cat_support), url))
        }

        fun createIntent(context: Context, title: String, url: String): Intent {
            // Only builds the intent, so callers that need other flags or a result can adjust it
            // before starting.
            return Intent(context, FaqActivity::class.java)
                .putExtra("title", title)
                .putExtra("url", url)
        }
    }
}
