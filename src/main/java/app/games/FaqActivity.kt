package app.games

import android.content.Context
import android.content.Intent

class FaqActivity : BaseActivity() {

    companion object {
        /**
         * The title and URL travel as the "title" and "url" extras, which the activity reads by
         * those keys.
         */
        fun createIntent(context: Context, title: String, url: String): Intent {
            return Intent(context, FaqActivity::class.java)
                .putExtra("title", title)
                .putExtra("url", url)
        }
    }
}
