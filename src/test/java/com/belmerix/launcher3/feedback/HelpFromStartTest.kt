/*
 * Runs three help features against FeedbackServer: the settings support entry opening FaqActivity,
 * FaqViewModel loading the FAQ list, and the home screen's rating prompt. Before each test the
 * server URL goes into BaseUrls.PROPERTY, the app is marked debuggable so events reach the log,
 * and the providers are created; close undoes the start and the property. The server sits in a
 * lazy companion so every test shares one URL.
 */
package com.belmerix.launcher3.feedback

import android.content.Intent
import android.content.pm.ApplicationInfo
import android.os.Looper
import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import androidx.preference.Preference
import app.games.BaseUrls
import app.games.FaqActivity
import com.belmerix.launcher3.FromStart
import com.belmerix.launcher3.HubLauncher
import com.belmerix.launcher3.settings.HubSettingsMainActivity
import com.belmerix.launcher3.settings.Settings
import com.belmerix.launcher3.vo.Status
import com.home.bible.verse.prayer.AppStart
import com.home.bible.verse.prayer.R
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
import org.robolectric.shadows.ShadowLog
import stubs.feedback.FeedbackServer
import java.net.URL
import java.util.concurrent.TimeUnit

/** The FAQ from the settings screen and the feedback service, and the rating prompt of the home screen. */
@RunWith(RobolectricTestRunner::class)
class HelpFromStartTest {

    companion object {
        // One server for the class: the feedback client keeps its first base URL.
        val server by lazy { FeedbackServer() }
    }

    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun startProcess() {
        // Set before the providers are created, so anything built while they start already sees
        // the server's URL.
        System.setProperty(BaseUrls.PROPERTY, server.url())
        // debug: each event is written to the log
        app.applicationInfo.flags = app.applicationInfo.flags or ApplicationInfo.FLAG_DEBUGGABLE
        AppStart.createProviders()
    }

    @After
    fun close() {
        AppStart.close()
        System.clearProperty(BaseUrls.PROPERTY)
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun supportInSettingsOpensTheFaqPageOfTheStandIn() {
        val settings = AppStart.launch(Intent(app, HubSettingsMainActivity::class.java)) as FragmentActivity
        val fragment = settings.supportFragmentManager.fragments.filterIsInstance<HubSettingsMainActivity.HubSettingsFragment>().first()
        fragment.findPreference<Preference>("cat_support")!!.performClick()

        // The intent the preference click started is launched as the system would, and it must
        // yield FaqActivity.
        val faq = AppStart.launch(shadowOf(settings).nextStartedActivity)
        assertEquals(FaqActivity::class.java, faq.javaClass)
        val page = shadowOf(faq.findViewById<WebView>(R.id.web_view)).lastLoadedUrl
        assertEquals(server.url() + "help.bible-hub.example/faq", page)
        // Fetches the loaded page over HTTP, so the server must really serve the FAQ text and not
        // just match the URL.
        assertTrue(URL(page).readText().contains("Can I read offline?"))
    }

    @Test
    fun faqViewModelLoadsTheFaqFromTheFeedbackService() {
        val faq = FaqViewModel(app).faq
        var loaded: app.games.Resource<app.games.FaqResponse>? = null
        faq.observeForever { loaded = it }
        // Polls for up to five seconds, sleeping 20 ms and idling the main looper each round so
        // values posted from the background reach the observer. If nothing arrives, loaded stays
        // null and the !! below fails the test.
        val deadline = System.currentTimeMillis() + 5000
        while (loaded == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            idle()
        }
        assertEquals(Status.SUCCESS, loaded!!.status)
        // The expected question is the second entry, index 1, of the served list.
        assertEquals("Can I read offline?", loaded!!.data!!.faqs[1].question)
    }

    @Test
    fun theRatingPromptComesAtTheSecondVisitOfTheHubPageADayLater() {
        val home = FromStart.returningHome()
        val workspace = home.workspace
        fun visitHubPage() {
            workspace.setCurrentItem(1, false)
            idle()
            workspace.setCurrentItem(0, false)
            idle()
        }
        // The prompt is detected from the debug event log: any QueueEvent line that names
        // shown_rating_dialog.
        fun prompted() = ShadowLog.getLogs().any { it.msg.startsWith("QueueEvent") && it.msg.contains("shown_rating_dialog") }

        visitHubPage()
        val next = Settings.getInstance(app).getLong(HubLauncher.NEXT_USER_RATING, 0L)
        // The first visit schedules the next prompt more than 23 hours ahead, so the visit right
        // after it must not prompt.
        assertTrue(next > System.currentTimeMillis() + TimeUnit.HOURS.toMillis(23))
        visitHubPage()
        assertFalse(prompted())

        // Moving the stored time 1 ms into the past makes the third visit due, and that visit
        // prompts.
        Settings.getInstance(app).putLong(HubLauncher.NEXT_USER_RATING, System.currentTimeMillis() - 1)
        visitHubPage()
        assertTrue(prompted())
    }
}
