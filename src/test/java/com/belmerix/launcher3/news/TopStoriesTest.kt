/*
 * Drives the news screens against a local TopStoriesServer whose URL is set as the BaseUrls
 * property before each test and cleared after. The tests start TopStoriesActivity and
 * TopStoryActivity through Robolectric, and also read feeds through TopStoriesViewModel directly.
 * Network results are awaited by pumping the main looper in idleUntil. layOut sizes views to 1080
 * by 1920 pixels so RecyclerView rows exist to inspect and click.
 */
package com.belmerix.launcher3.news

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.View.MeasureSpec
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import app.games.BaseUrls
import app.games.describeEntry
import com.belmerix.launcher3.news.model.TopStoriesArticle
import com.belmerix.utilities.reporting.FirebaseRequests
import com.google.android.material.tabs.TabLayout
import com.home.bible.verse.prayer.R
import com.rometools.rome.feed.synd.SyndFeed
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.news.TopStoriesServer

@RunWith(RobolectricTestRunner::class)
class TopStoriesTest {
    private lateinit var server: TopStoriesServer

    @Before
    fun setUp() {
        FirebaseRequests.initialize("app", "1.0", "impl", "product")
        server = TopStoriesServer()
        System.setProperty(BaseUrls.PROPERTY, server.url())
    }

    @After
    fun tearDown() {
        System.clearProperty(BaseUrls.PROPERTY)
        server.stop()
    }

    /**
     * Polls done every 20 ms, running pending main-looper tasks between checks. After 5000 ms it
     * returns without failing, leaving the caller's assertions to report what is missing.
     */
    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 5000
        while (!done() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /**
     * Uses exact 1080 by 1920 specs, then runs posted main-looper work so adapter updates reach
     * the child views.
     */
    private fun layOut(view: View) {
        view.measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(1920, MeasureSpec.EXACTLY))
        view.layout(0, 0, 1080, 1920)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** As the toolbar's "news" action starts it: one tab per topic, the first topic's stories listed, a tap opens the story. */
    // A window tall enough for the three stories: a row that arrives late lays the list out again at the window's size.
    @Config(qualifiers = "h2000dp")
    @Test
    fun newsActionListsTheTopStoriesAndATapOpensTheStory() {
        val context = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(TopStoriesActivity::class.java, Intent(context, TopStoriesActivity::class.java)).setup().get()
        val tabs = activity.findViewById<TabLayout>(R.id.tab_layout)
        assertEquals(7, tabs.tabCount)
        assertEquals("top stories", tabs.getTabAt(0)!!.text)

        var list: RecyclerView? = null
        // The fragment and its adapter fill in asynchronously. Each pass therefore lays the window
        // out again and re-reads the first fragment's list until at least three rows are there.
        idleUntil {
            layOut(activity.window.decorView)
            list = activity.supportFragmentManager.fragments.firstOrNull()?.view?.findViewById(R.id.recycler_view)
            (list?.adapter?.itemCount ?: 0) >= 3
        }
        layOut(list!!)
        // mapNotNull skips children without a title view, leaving only story titles in on-screen
        // order.
        val titles = (0 until list!!.childCount).mapNotNull {
            list!!.getChildAt(it).findViewById<TextView?>(android.R.id.title)?.text?.toString()
        }
        assertEquals(listOf("Choir fills the cathedral for Easter", "Lake baptisms draw record crowd", "Sunrise service moves indoors"), titles)
        val row = list!!.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Choir fills the cathedral for Easter", row.findViewById<TextView>(android.R.id.title).text.toString())
        assertEquals("Daily Herald", row.findViewById<TextView>(R.id.source).text.toString())

        row.performClick()
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(TopStoryActivity::class.java.name, opened.component!!.className)
        val article = opened.getParcelableExtra<TopStoriesArticle>(TopStoryActivity.EXTRA_ARTICLE)!!
        // Both expected values begin with server.url(), so these fields hold addresses on the
        // local server rather than on a fixed host.
        assertEquals(server.url() + "news.example/story/choir-easter", article.link)
        assertEquals(server.url() + "news.example/images/candle.png", article.image)

        // The story screen is built from the very intent captured above, so it shows the article
        // the click packed under EXTRA_ARTICLE.
        val story = Robolectric.buildActivity(TopStoryActivity::class.java, opened).setup().get()
        assertEquals("Choir fills the cathedral for Easter", story.findViewById<TextView>(android.R.id.title).text.toString())
    }

    /** A launch that carries an article opens that story over the list. */
    @Test
    fun launchWithAnArticleOpensItsStory() {
        val context = RuntimeEnvironment.getApplication()
        // An article made in the test with target "internal", a title and a link. The list screen
        // starts the story screen on creation, without any click.
        val article = TopStoriesArticle("internal").apply { title = "Given"; link = "https://example.org/a" }
        val intent = Intent(context, TopStoriesActivity::class.java).putExtra(TopStoriesActivity.EXTRA_TOP_STORY_ARTICLE, article)
        val activity = Robolectric.buildActivity(TopStoriesActivity::class.java, intent).setup().get()
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(TopStoryActivity::class.java.name, opened.component!!.className)
        assertEquals("Given", opened.getParcelableExtra<TopStoriesArticle>(TopStoryActivity.EXTRA_ARTICLE)!!.title)
    }

    /** An article meant for a Custom Tab opens its link in the browser, not the story screen. */
    @Test
    fun customTabArticleOpensItsLink() {
        // The activity is only built, not set up. It serves as the context that start launches
        // from, and shadowOf records what was launched.
        val activity = Robolectric.buildActivity(TopStoryActivity::class.java).get()
        TopStoryActivity.start(activity, TopStoriesArticle(TopStoriesArticle.TARGET_CCT).apply { link = "https://example.org/b" })
        val opened = shadowOf(activity).nextStartedActivity
        // With TARGET_CCT the result is a plain ACTION_VIEW on the article's link, not a
        // TopStoryActivity component.
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://example.org/b", opened.dataString)
    }

    /** Each story's picture: a description image, else a media:content image, else the source site's icon. */
    @Test
    fun storyPicturesComeFromDescriptionMediaOrTheSourceIcon() {
        val context = RuntimeEnvironment.getApplication()
        // getOrThrow fails the test if the "top-stories" load came back as a failure.
        val feed = load(TopStoriesViewModel(context), "top-stories").getOrThrow()!!
        val images = feed.entries.map { it.describeEntry(context) }
        val base = server.url() + "news.example"
        // Three entries give one picture each, in feed order. The third is the icon at the
        // server's root.
        assertEquals(listOf("$base/images/candle.png", "$base/images/lake.png", "${server.url()}favicon.ico"), images)
    }

    /** A topic the server has no feed for gives a failure (the page then shows its empty view). */
    @Test
    fun missingTopicFeedFails() {
        val result = load(TopStoriesViewModel(RuntimeEnvironment.getApplication()), "world")
        // The server has no feed for "world", so the load ends in a failed Result rather than a
        // null feed.
        assertTrue(result.isFailure)
    }

    /**
     * Observes forever, so no lifecycle owner is needed, and pumps the looper until the first
     * value arrives. result!! throws if nothing comes within idleUntil's 5000 ms.
     */
    private fun load(viewModel: TopStoriesViewModel, topic: String): Result<SyndFeed?> {
        val data = viewModel.getFeed(topic)
        var result: Result<SyndFeed?>? = null
        data.observeForever { result = it }
        idleUntil { result != null }
        return result!!
    }
}
