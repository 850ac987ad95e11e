/*
 * Runs the search path from process start. setUp registers the server URL and a fake launchable
 * app, then creates the AppStart providers. The test reaches home, inflates the collapsed view of
 * toolbar notification 615 and clicks its search button. It then launches the recorded intent as
 * the search screen. Typing "psalm" must list the app first and then the local server's two
 * suggestions. stop() closes AppStart, then clears the property and stops the server.
 */
package com.belmerix.launcher3.search

import android.app.NotificationManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.database.Cursor
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ListView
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.search.SearchServer

/** From the start: home, the toolbar notification's search button, a typed query; installed apps, then the stand-in's suggestions. */
@RunWith(RobolectricTestRunner::class)
class SearchFromStartTest {
    private lateinit var server: SearchServer
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun startProcess() {
        server = SearchServer()
        System.setProperty(BaseUrls.PROPERTY, server.url())
        val psalms = ComponentName("org.example.psalms", "org.example.psalms.MainActivity")
        val pm = shadowOf(app.packageManager)
        pm.addActivityIfNotPresent(psalms)
        pm.addIntentFilterForActivity(psalms, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        // Gives the launchable activity the label "Psalm Player", which the query "psalm" matches.
        pm.getInternalMutablePackageInfo(psalms.packageName).activities!![0].nonLocalizedLabel = "Psalm Player"
        AppStart.createProviders()
    }

    @After
    fun stop() {
        AppStart.close()
        System.clearProperty(BaseUrls.PROPERTY)
        server.stop()
    }

    @Test
    fun toolbarSearchListsMatchingAppsThenWebSuggestions() {
        val home = FromStart.returningHome()
        val toolbar = (app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).activeNotifications
            .single { it.id == 615 }.notification
        // contentView is the collapsed layout. Applying it to a throwaway FrameLayout inflates
        // real views whose clicks can be performed.
        val buttons = toolbar.contentView.apply(app, FrameLayout(app))
        // The collapsed toolbar's search button (its layout carries the PendingIntent).
        val search = ArrayList<View>().also { buttons.findViewsWithText(it, app.getString(R.string.search), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION) }
        (search.first().parent as View).performClick()

        // The click only records the started intent; AppStart.launch builds the screen from it.
        val screen = AppStart.launch(shadowOf(app).nextStartedActivity)
        assertEquals(LauncherSearchActivity::class.java, screen.javaClass)
        screen.findViewById<EditText>(R.id.search_query).setText("psalm")
        val list = screen.findViewById<ListView>(R.id.search_suggestions)
        // Idles until three rows are in: the app row and both suggestions.
        FromStart.idleUntil { list.adapter.count >= 3 }
        val rows = (0 until list.adapter.count).map { (list.adapter.getItem(it) as Cursor).run { getString(getColumnIndexOrThrow("suggest_text_1")) } }
        assertEquals(listOf("Psalm Player", "psalm 23", "psalm 91"), rows)
    }
}
