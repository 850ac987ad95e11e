/*
 * Opens a top-stories article, either on this screen or straight in a Custom Tab. start logs an
 * open event with the article's target and then chooses the path by that target. This screen reads
 * the article parcel from EXTRA_ARTICLE and fills in the image, source, title and HTML body. Its
 * read-more button goes through the same openLink as the Custom Tab path.
 */
package com.belmerix.launcher3.news

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.text.HtmlCompat
import app.games.ImageLoader
import com.belmerix.launcher3.news.model.TopStoriesArticle
import com.belmerix.launcher3.util.FirebaseBaseActivity
import com.home.bible.verse.prayer.R

/**
 * One top story: its image, source, title and text, with a button that opens the full story in a
 * Custom Tab. [start] opens an article whose target is [TopStoriesArticle.TARGET_CCT] straight in
 * a Custom Tab instead.
 */
class TopStoryActivity : FirebaseBaseActivity() {

    override fun getScreenName(): String = "top_story"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_top_story)
        // Without an article parcel, the activity finishes right after setting its layout.
        val article = intent.getParcelableExtra<TopStoriesArticle>(EXTRA_ARTICLE) ?: return finish()
        ImageLoader.with(this).load(article.image).into(findViewById<ImageView>(R.id.image))
        findViewById<TextView>(R.id.source).text = article.source
        findViewById<TextView>(android.R.id.title).text = article.title
        // The body is HTML, rendered in compact mode. A null body shows as empty text.
        findViewById<TextView>(R.id.summary).text =
            HtmlCompat.fromHtml(article.body.orEmpty(), HtmlCompat.FROM_HTML_MODE_COMPACT)
        findViewById<TextView>(R.id.read_more).setOnClickListener { openLink(this, article.link) }
    }

    companion object {
        const val EXTRA_ARTICLE = "article"
        const val EVENT_TOP_STORY_OPEN = "top_story_open"

        @JvmStatic
        fun start(activity: FirebaseBaseActivity, article: TopStoriesArticle) {
            // The event is logged before the branch, so opens through either path are counted.
            activity.onEvent(EVENT_TOP_STORY_OPEN, mapOf("target" to article.target))
            // Only TARGET_CCT skips this screen. Every other target, including null, opens
            // TopStoryActivity.
            if (article.target == TopStoriesArticle.TARGET_CCT) {
                openLink(activity, article.link)
            } else {
                activity.startActivity(
                    Intent(activity, TopStoryActivity::class.java).putExtra(EXTRA_ARTICLE, article)
                )
            }
        }

        private fun openLink(context: Context, link: String?) {
            // A null link becomes an empty Uri rather than a null one.
            CustomTabsIntent.Builder().build().launchUrl(context, Uri.parse(link.orEmpty()))
        }
    }
}
