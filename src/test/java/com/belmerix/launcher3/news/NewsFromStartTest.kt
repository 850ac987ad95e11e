/*
 * Goes through the launcher from home into the news screen opened from More, with BaseUrls pointed
 * at a local TopStoriesServer. It then clicks the first story and checks the story screen's title.
 * startProcess sets the property before AppStart.createProviders, so anything the providers read
 * from BaseUrls already names the server. stop undoes the same three steps in reverse.
 */
package com.belmerix.launcher3.news

import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.games.BaseUrls
import com.belmerix.launcher3.FromStart
import com.home.bible.verse.prayer.AppStart
import com.home.bible.verse.prayer.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.news.TopStoriesServer

/** From the start: home, all apps, More, news; the stand-in's top stories, and a tap opens the story. */
@RunWith(RobolectricTestRunner::class)
class NewsFromStartTest {
    private lateinit var server: TopStoriesServer

    @Before
    fun startProcess() {
        server = TopStoriesServer()
        System.setProperty(BaseUrls.PROPERTY, server.url())
        AppStart.createProviders()
    }

    @After
    fun stop() {
        AppStart.close()
        System.clearProperty(BaseUrls.PROPERTY)
        server.stop()
    }

    // A window tall enough for the three stories (as TopStoriesTest).
    @Config(qualifiers = "h2000dp")
    @Test
    fun newsFromMoreListsTheTopStoriesAndATapOpensTheStory() {
        val news = FromStart.openFromMore(FromStart.returningHome(), "news") as FragmentActivity

        var list: RecyclerView? = null
        // Each pass lays the window out again and looks up the first fragment's list. The loop
        // ends once the adapter holds three or more rows.
        FromStart.idleUntil {
            FromStart.layOut(news.window.decorView)
            list = news.supportFragmentManager.fragments.firstOrNull()?.view?.findViewById(R.id.recycler_view)
            (list?.adapter?.itemCount ?: 0) >= 3
        }
        // One more layout gives the row at position 0 a view holder that can be clicked.
        FromStart.layOut(list!!)
        list!!.findViewHolderForAdapterPosition(0)!!.itemView.performClick()

        // FromStart.next takes the activity started from the news screen, so it must follow the
        // click.
        val story = FromStart.next(news)
        assertEquals(TopStoryActivity::class.java, story.javaClass)
        assertEquals("Choir fills the cathedral for Easter", story.findViewById<TextView>(android.R.id.title).text.toString())
    }
}
