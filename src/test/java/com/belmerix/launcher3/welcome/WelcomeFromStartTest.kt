/*
 * Walks the first-start welcome flow. The welcome screen's start button leads to the paged screen,
 * "continue" advances page by page, and the last page finishes into HubLauncher. A helper taps a
 * view, idles the main looper for 2 seconds, and answers any activity started for a result with
 * RESULT_OK. Two tests first register another home app, which makes the first page ask to become
 * the default home app.
 */
package com.belmerix.launcher3.welcome

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import android.provider.Settings
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.belmerix.launcher3.FromStart
import com.belmerix.launcher3.HubLauncher
import com.home.bible.verse.prayer.AppStart
import com.home.bible.verse.prayer.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** From the start: the first start's welcome, its start button, the pages by "continue", then the home screen; set as default. */
@RunWith(RobolectricTestRunner::class)
class WelcomeFromStartTest {

    @Before
    fun startProcess() {
        // Providers are created before each launch of the home intent.
        AppStart.createProviders()
    }

    @After
    fun closeActivities() {
        // Closes the activities each test launched, so the next test starts over.
        AppStart.close()
    }

    /** Taps [id] and lets its animation and posted page change run; a system dialog it opens (the widget bind) is accepted. */
    private fun tap(screen: android.app.Activity, id: Int) {
        screen.findViewById<View>(id).performClick()
        // Advancing the clock 2 seconds lets delayed animation steps and posted page changes run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // If the tap started an activity for a result, that screen is answered with RESULT_OK and
        // an empty intent, and the looper is run again.
        shadowOf(screen).nextStartedActivityForResult?.let {
            shadowOf(screen).receiveResult(it.intent, android.app.Activity.RESULT_OK, Intent())
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        }
    }

    @Test
    fun firstStartWelcomesPagesThroughAndEndsOnTheHomeScreen() {
        // On a first start, the home intent shows the welcome screen.
        val welcome = AppStart.launch(FromStart.home)
        assertEquals(WelcomeActivity::class.java, welcome.javaClass)
        tap(welcome, R.id.start_button)

        // The activity the welcome screen started after its start button.
        val pages = FromStart.next(welcome)
        assertEquals(ExtendedWelcomeActivity::class.java, pages.javaClass)
        val pager = pages.findViewById<ViewPager>(R.id.view_pager)
        val count = pager.adapter!!.count
        // Each pass checks that the pager sits on the page the loop expects, then taps continue,
        // so every tap must move exactly one page.
        for (page in 0 until count) {
            assertEquals(page, pager.currentItem)
            tap(pages, R.id.button_continue)
        }

        // The continue on the last page finishes the paged screen.
        assertTrue(pages.isFinishing)
        // The paged screen's last started activity is the home screen, and it stays open.
        val home = FromStart.next(pages)
        assertTrue(home is HubLauncher)
        assertTrue(!home.isFinishing)
    }

    /**
     * Registers one more HOME and DEFAULT activity in the shadow package manager, so this launcher
     * is not the only home app.
     */
    private fun addAnotherHomeApp() {
        val app = RuntimeEnvironment.getApplication()
        val other = ComponentName("org.example.home", "org.example.home.Home")
        shadowOf(app.packageManager).addActivityIfNotPresent(other)
        shadowOf(app.packageManager).addIntentFilterForActivity(other, IntentFilter(Intent.ACTION_MAIN).apply {
            addCategory(Intent.CATEGORY_HOME)
            addCategory(Intent.CATEGORY_DEFAULT)
            // Priority 1 for the filter of the other home app.
            priority = 1
        })
    }

    @Test
    fun withAnotherHomeAppTheFirstPageAsksToBeTheDefault() {
        val app = RuntimeEnvironment.getApplication()
        addAnotherHomeApp()
        val welcome = AppStart.launch(FromStart.home)
        tap(welcome, R.id.start_button)
        val pages = FromStart.next(welcome)

        // A single click with no idling: on the first page, continue starts the system's home
        // settings at once.
        pages.findViewById<View>(R.id.button_continue).performClick()

        assertEquals(Settings.ACTION_HOME_SETTINGS, shadowOf(pages).nextStartedActivity.action)
        // Showing that prompt is recorded as a conversion event.
        assertTrue(HubLauncher.hasLoggedConversionEvent(app, HubLauncher.HAS_PROMPTED_SET_AS_DEFAULT))
    }

    @Test
    fun withAnotherHomeAppTheOtherPagesFollowTheDefaultPageToTheEnd() {
        addAnotherHomeApp()
        val welcome = AppStart.launch(FromStart.home)
        tap(welcome, R.id.start_button)
        val pages = FromStart.next(welcome)
        val pager = pages.findViewById<ViewPager>(R.id.view_pager)

        // swiped past the set-as-default page, one page at a time
        val count = pager.adapter!!.count
        // Starts at 1, moving past the set-as-default page at index 0 one page at a time and
        // draining the looper after each move.
        for (page in 1 until count) {
            pager.currentItem = page
            shadowOf(Looper.getMainLooper()).idle()
        }
        // The pager ends on the last page, index count − 1.
        assertEquals(count - 1, pager.currentItem)
        // Continue on the last page finishes the screen even though the default page was swiped
        // past.
        tap(pages, R.id.button_continue)
        assertTrue(pages.isFinishing)
    }
}
