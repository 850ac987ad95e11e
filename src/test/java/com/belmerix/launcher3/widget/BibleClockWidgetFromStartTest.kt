/*
 * Places a clock widget in Robolectric's widget manager and sends the update broadcast for its id.
 * The provider queues its work, and WorkManager, running in what it takes as the main process,
 * carries it out. The test then polls until the widget's verse text is no longer the loading
 * string. It uses BibleClockWidgetTest's shared server, so both test classes reach one base URL.
 */
package com.belmerix.launcher3.widget

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import com.belmerix.launcher3.HubLauncherApp
import com.belmerix.launcher3.worker.BibleClockWidgetTest
import com.home.bible.verse.prayer.AppStart
import com.home.bible.verse.prayer.R
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The clock widget from the host's update broadcast: the provider queues its worker, WorkManager runs it, the widget shows the verse. */
@RunWith(RobolectricTestRunner::class)
class BibleClockWidgetFromStartTest {
    /**
     * The cast fails unless the test application is HubLauncherApp.
     */
    private val app = RuntimeEnvironment.getApplication() as HubLauncherApp

    @Before
    fun startProcess() {
        // Shares the companion server of BibleClockWidgetTest instead of starting another one.
        System.setProperty("app.base_url", BibleClockWidgetTest.server.url())
        // this JVM is the app's main process (named, as on a device, by the package), where WorkManager runs work itself
        app.applicationInfo.processName = app.packageName
        // The process name is set in both places: the application info and Robolectric's
        // application shadow.
        org.robolectric.shadows.ShadowApplication.setProcessName(app.packageName)
        AppStart.createProviders()
    }

    @Test
    fun theHostsUpdateFillsThePlacedWidgetWithTheDailyVerse() {
        val widgets = shadowOf(AppWidgetManager.getInstance(app))
        // Returns the id of the new widget, bound to this provider and layout.
        val id = widgets.createWidget(BibleClockWidgetProvider::class.java, R.layout.appwidget_bible_clock)
        // An explicit broadcast to the provider carrying the new id, as a host's update would
        // send.
        app.sendBroadcast(Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
            .setComponent(ComponentName(app, BibleClockWidgetProvider::class.java))
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(id)))

        // The text the widget shows until the worker has filled it.
        val loading = app.getString(R.string.widget_loading)
        // Fetches the widget's current view on each call, so updates are picked up.
        fun verse() = widgets.getViewFor(id).findViewById<TextView>(R.id.widget_verse_text).text.toString()
        // Polls for up to 30 seconds while the verse still shows the loading text.
        val end = System.currentTimeMillis() + 30_000
        while (verse() == loading && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertNotEquals(loading, verse())
        // The verse's reference title is filled too.
        assertTrue(widgets.getViewFor(id).findViewById<TextView>(R.id.widget_verse_title).text.isNotEmpty())
    }
}
