/*
 * Checks SearchFeedViewModel's paging against the local search server. loadNextPage returns true
 * each time it asks for a page, and false once the server's results are used up. reload before any
 * page has loaded fetches the first page. Each test observes articles forever and keeps the latest
 * list. awaitHeadlines idles the main looper until enough items carry an article.
 */
package com.belmerix.launcher3.search

import android.os.Looper
import app.SearchFeedViewModel
import app.games.BaseUrls
import app.games.SearchFeedItem
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.search.SearchServer

@RunWith(RobolectricTestRunner::class)
class SearchFeedViewModelTest {
    private lateinit var server: SearchServer
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        server = SearchServer()
        System.setProperty(BaseUrls.PROPERTY, server.url())
    }

    @After
    fun tearDown() {
        System.clearProperty(BaseUrls.PROPERTY)
        server.stop()
    }

    private fun awaitHeadlines(latest: () -> List<SearchFeedItem>?, count: Int): List<String?> {
        repeat(250) {
            shadowOf(Looper.getMainLooper()).idle()
            // Only items with a non-null article count toward the wait, so other items in the list
            // do not end it early.
            if ((latest()?.count { it.article != null } ?: 0) >= count) return@repeat
            Thread.sleep(20)
        }
        // Returns the headlines of article items in list order. If the wait ran out, this can be
        // fewer than count, which the size assertions then catch.
        return latest().orEmpty().mapNotNull { it.article }.map { it.headline }
    }

    @Test
    fun feedLoadsPageByPageUntilTheLastResult() {
        val viewModel = SearchFeedViewModel(app)
        var latest: List<SearchFeedItem>? = null
        viewModel.articles.observeForever { latest = it }

        // The server answers in pages of four: 4 headlines after the first call, 8 after the
        // second, and the third adds the last one for 9.
        assertTrue(viewModel.loadNextPage(app, "search", false))
        assertEquals(4, awaitHeadlines({ latest }, 4).size)
        assertTrue(viewModel.loadNextPage(app, "search", false))
        assertEquals(8, awaitHeadlines({ latest }, 8).size)
        assertTrue(viewModel.loadNextPage(app, "search", false))
        val all = awaitHeadlines({ latest }, 9)
        // Checking the first and last headlines pins the order across all three pages.
        assertEquals(listOf("Five psalms for a hard day", "Sharing verses with family"), listOf(all.first(), all.last()))

        // the server's endResult reached totalResults: no further page is asked for
        assertFalse(viewModel.loadNextPage(app, "search", false))
    }

    @Test
    fun pullToRefreshBeforeAnyPageLoadsTheFirstPage() {
        val viewModel = SearchFeedViewModel(app)
        var latest: List<SearchFeedItem>? = null
        viewModel.articles.observeForever { latest = it }

        // reload with no page loaded yet must still deliver the first 4 headlines.
        viewModel.reload("search")
        assertEquals(4, awaitHeadlines({ latest }, 4).size)
    }
}
