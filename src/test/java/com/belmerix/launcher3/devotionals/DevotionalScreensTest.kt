/*
 * Robolectric tests of the devotional list, article and share screens against a local HTTP server,
 * whose address goes into a system property before any screen starts. waitFor pumps the main
 * looper while background calls finish, and collectTexts gathers the texts in a view tree, so the
 * tests check screens by what they show. The first test follows a list row to its article and then
 * to the share sheet, handing each screen the intent the previous one started. The second test
 * opens an article the server does not have, once with the server running and once after stopping
 * it.
 */
package com.belmerix.launcher3.devotionals

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.databinding.DataBinderMapper
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import androidx.databinding.MergedDataBinderMapper
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import app.games.BaseUrls
import com.android.launcher3.databinding.DevotionalArticleActivityBindingImpl
import com.belmerix.launcher3.devotionals.models.Content
import com.belmerix.utilities.reporting.FirebaseRequests
import com.home.bible.verse.prayer.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.server.DevotionalsPhotosServer
import java.time.Duration

/** The devotional list loads from the stand-in server, opens an article, and the article is shared. */
@RunWith(RobolectricTestRunner::class)
class DevotionalScreensTest {
    private lateinit var server: DevotionalsPhotosServer

    @Before
    fun setUp() {
        server = DevotionalsPhotosServer()
        // The property is set before any activity is created and cleared in tearDown, so the
        // screens in this class are given this server's address and later tests are not.
        System.setProperty(BaseUrls.PROPERTY, server.url())
        // com.android.launcher3.DataBinderMapperImpl does not compile yet (it names bindings of
        // other areas), so the article layout is mapped here the way it maps it.
        val field = DataBindingUtil::class.java.getDeclaredField("sMapper").apply { isAccessible = true }
        (field.get(null) as MergedDataBinderMapper).addMapper(object : DataBinderMapper() {
            // The extra mapper answers only the article layout's id and returns null for every
            // other layout, so the merged mapper keeps asking its other mappers for those.
            override fun getDataBinder(component: DataBindingComponent?, view: View, layoutId: Int): ViewDataBinding? =
                if (layoutId == R.layout.devotional_article_activity) DevotionalArticleActivityBindingImpl(component, view) else null
            override fun getDataBinder(component: DataBindingComponent?, views: Array<out View>?, layoutId: Int): ViewDataBinding? = null
            // Here, tags map to no layout id and ids map to no names.
            override fun getLayoutId(tag: String?): Int = 0
            override fun convertBrIdToString(id: Int): String? = null
        })
    }

    @After
    fun tearDown() {
        System.clearProperty(BaseUrls.PROPERTY)
        server.stop()
    }

    /**
     * Runs up to 400 rounds, each advancing the main looper clock by 50 ms and sleeping 5 ms of
     * real time so that background threads progress. It returns quietly when the rounds run out,
     * and the assertions after it then report the failure.
     */
    private fun waitFor(condition: () -> Boolean) {
        repeat(400) {
            if (condition()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(5)
        }
    }

    /**
     * Returns the depth-first text of every TextView under the view, in child order; other views
     * add nothing.
     */
    private fun collectTexts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { collectTexts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun theListLoadsOpensAnArticleAndTheArticleIsShared() {
        FirebaseRequests.initialize("app", "1.0", "impl", "product")
        val app = RuntimeEnvironment.getApplication()
        val list = Robolectric.buildActivity(DevotionalListActivity::class.java, DevotionalListActivity.createIntent(app)).setup().get()
        val recycler = list.findViewById<RecyclerView>(R.id.devotionals_recycler)
        // More than one row means the server's list has reached the adapter.
        waitFor { (recycler.adapter?.itemCount ?: 0) > 1 }
        // The recycler is measured and laid out by hand at 1080 by 4000 pixels, since without a
        // layout pass it has no child rows to search.
        recycler.measure(0, 0)
        recycler.layout(0, 0, 1080, 4000)
        val row = (0 until recycler.childCount).map { recycler.getChildAt(it) }
            .first { collectTexts(it).contains("A Heart of Thanks") }
        row.performClick()

        // The row click starts the article. Its intent is read from the list activity's shadow and
        // handed unchanged to the next screen.
        val articleIntent = shadowOf(list).nextStartedActivity
        assertEquals(DevotionalArticleActivity::class.java.name, articleIntent.component?.className)
        val article = Robolectric.buildActivity(DevotionalArticleActivity::class.java, articleIntent).setup().get()
        val articleList = article.findViewById<RecyclerView>(R.id.recycler_view)
        val share = article.findViewById<View>(R.id.share)
        // The share button turns visible once the article has loaded, which makes it the signal to
        // stop waiting.
        waitFor { share.visibility == View.VISIBLE }
        assertEquals("A Heart of Thanks", article.findViewById<TextView>(R.id.toolbar_title).text.toString())
        articleList.measure(0, 0)
        articleList.layout(0, 0, 1080, 4000)
        assertTrue(collectTexts(articleList).map { it.trim() }.contains("A Heart of Thanks: Be strong and courageous."))

        share.performClick()
        val shareIntent = shadowOf(article).nextStartedActivity
        assertEquals(DevotionalShareArticle::class.java.name, shareIntent.component?.className)
        // The article travels to the share sheet as a serializable extra, and the sheet's title
        // must match the article's title.
        val content = shareIntent.getSerializableExtra("devotional_article") as Content
        val sheet = Robolectric.buildActivity(DevotionalShareArticle::class.java, shareIntent).setup().get()
        assertEquals(content.title, sheet.findViewById<TextView>(R.id.title_text).text.toString())
    }

    @Test
    fun anArticleTheServerLacksShowsTheErrorRowAndNoShare() {
        FirebaseRequests.initialize("app", "1.0", "impl", "product")
        val app = RuntimeEnvironment.getApplication()
        // Uses an id the server has no article for, with the other fields filled so the screen can
        // be created.
        val missing = DevotionalArticle(999, "Gone", null, "2024-03-01T08:00:00Z", "https://devotionals.example/999")
        val article = Robolectric.buildActivity(
            DevotionalArticleActivity::class.java, DevotionalArticleActivity.createIntent(app, missing)
        ).setup().get()
        val articleList = article.findViewById<RecyclerView>(R.id.recycler_view)
        val error = app.getString(R.string.toast_an_error_occurred)
        // Layout is repeated inside the wait because the rows change after the response arrives,
        // and a stale layout would still show the old ones.
        waitFor {
            articleList.measure(0, 0)
            articleList.layout(0, 0, 1080, 4000)
            collectTexts(articleList).contains(error)
        }
        // Once empty texts are dropped, only the error text remains: no article rows and no other
        // messages.
        assertEquals(listOf(error), collectTexts(articleList).filter { it.isNotEmpty() })
        assertEquals(View.GONE, article.findViewById<View>(R.id.share).visibility)

        // Offline, the call fails outright, and the error row shows too.
        server.stop()
        // The same intent is started again with the server stopped, so this time the request fails
        // at connection instead of returning no article.
        val offline = Robolectric.buildActivity(
            DevotionalArticleActivity::class.java, DevotionalArticleActivity.createIntent(app, missing)
        ).setup().get()
        val offlineList = offline.findViewById<RecyclerView>(R.id.recycler_view)
        waitFor {
            offlineList.measure(0, 0)
            offlineList.layout(0, 0, 1080, 4000)
            collectTexts(offlineList).contains(error)
        }
        assertEquals(listOf(error), collectTexts(offlineList).filter { it.isNotEmpty() })
    }
}
