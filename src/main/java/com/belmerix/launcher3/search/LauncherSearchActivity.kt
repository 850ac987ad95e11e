package com.belmerix.launcher3.search

import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity

/**
 * The launcher's search screen (the search area fills it in). Here only its entry point: [start]
 * with the query to show, whether to select it, and where the search was opened from.
 */
class LauncherSearchActivity : AppCompatActivity() {

    companion object {
        const val EXTRA_QUERY = "query"
        const val EXTRA_SELECT_QUERY = "select_query"
        const val EXTRA_FROM = "from"

        fun start(context: Context, query: String?, selectQuery: Boolean, from: String) {
            context.startActivity(
                Intent(context, LauncherSearchActivity::class.java)
                    .putExtra(EXTRA_QUERY, query)
                    .putExtra(EXTRA_SELECT_QUERY, selectQuery)
                    .putExtra(EXTRA_FROM, from)
            )
        }
    }
}
