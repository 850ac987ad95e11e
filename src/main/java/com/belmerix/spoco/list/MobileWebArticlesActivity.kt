package com.belmerix.spoco.list

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.games.MobileWebArticlesAdapter
import com.belmerix.spoco.lib.R
import com.belmerix.spoco.util.ArticlesHelper

/**
 * The sponsored articles list screen (opened by the "view more" button and under a pushed
 * article): [ArticlesHelper] fills a [MobileWebArticlesAdapter] page by page as the list scrolls.
 */
class MobileWebArticlesActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.mw_articles_activity)
        setTitle(R.string.mw_articles_title)
        val adapter = MobileWebArticlesAdapter(this, SCREEN_NAME)
        val list = findViewById<RecyclerView>(R.id.mw_articles_list)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = adapter
        // The helper loads into the same adapter the list shows. It is attached before reload
        // fetches the first page.
        val helper = ArticlesHelper(this, adapter, SCREEN_NAME)
        ArticlesHelper.attach(helper, list)
        helper.reload()
    }

    companion object {
        /**
         * The adapter and the helper both use this value, so they carry the same screen name.
         */
        private const val SCREEN_NAME = "articles_list"

        /**
         * NEW_TASK lets this start from a context that is not an activity.
         */
        @JvmStatic
        fun start(context: Context) =
            context.startActivity(Intent(context, MobileWebArticlesActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
