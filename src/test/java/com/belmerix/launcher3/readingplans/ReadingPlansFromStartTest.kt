/*
 * Drives the hub page from launch to the reading plans screen and checks that the plans served by
 * a local plan server show up in its list. The server starts when the test instance is built, and
 * its base URL goes into the BaseUrls.PROPERTY system property before the test method opens any
 * page. stop() closes the hub page, then clears the property, then stops the server.
 */
package com.belmerix.launcher3.readingplans

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.games.BaseUrls
import com.belmerix.launcher3.home.HubPage
import com.home.bible.verse.prayer.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.readingplans.ReadingPlanServer

/** From the start: the hub page's reading plan card, with no plan begun, finds the server's plans. */
@RunWith(RobolectricTestRunner::class)
class ReadingPlansFromStartTest {
    private val server = ReadingPlanServer.start().also { System.setProperty(BaseUrls.PROPERTY, ReadingPlanServer.baseUrl(it)) }

    @After
    fun stop() {
        HubPage.close()
        System.clearProperty(BaseUrls.PROPERTY)
        server.stop(0)
    }

    @Test
    fun theReadingPlanCardListsThePlans() {
        val home = HubPage.start()
        // The lambda casts each candidate to TextView, so it only fits views under this id that
        // are TextViews; the card is the one whose title equals the reading plan card string.
        val card = HubPage.find(home, R.id.home_action_title) { (it as TextView).text == home.getString(R.string.home_card_reading_plan) }

        val plans = HubPage.tap(home, HubPage.row(card))
        assertEquals(ReadingPlansActivity::class.java, plans.javaClass)
        // The list fills asynchronously, so waitFor keeps checking until both titles served by the
        // plan server are among the recycler's texts.
        HubPage.waitFor(plans.window.decorView) {
            HubPage.texts(plans.findViewById<RecyclerView>(R.id.reading_plans_recycler)).containsAll(listOf("Three quiet mornings", "In the beginning"))
        }
    }
}
