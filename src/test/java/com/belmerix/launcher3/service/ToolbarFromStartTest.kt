/*
 * Checks that every button of the toolbar notification and each launcher shortcut alias leads to
 * the screen mapped for its action in targets. Buttons and shortcuts both go through a trampoline
 * activity. trampoline() builds that activity from the recorded intent and returns the class it
 * started next. The first test walks both the collapsed and expanded layouts, and the set of
 * actions it reaches must equal the keys of targets.
 */
package com.belmerix.launcher3.service

import android.app.Activity
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.belmerix.launcher3.FromStart
import com.home.bible.verse.prayer.AppStart
import com.home.bible.verse.prayer.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The toolbar notification the home screen posts, its buttons, and the launcher shortcuts. */
@RunWith(RobolectricTestRunner::class)
class ToolbarFromStartTest {

    private val app = RuntimeEnvironment.getApplication()

    /**
     * Maps each trampoline action to the class name it must start. The key set is also the exact
     * set of actions the toolbar buttons must cover.
     */
    private val targets = mapOf(
        "search" to "com.belmerix.launcher3.search.LauncherSearchActivity",
        "bible_devotional" to "com.belmerix.launcher3.devotionals.DevotionalListActivity",
        "bible_reading_plans" to "com.belmerix.launcher3.readingplans.ReadingPlansActivity",
        "bible_audio" to "com.belmerix.launcher3.audio.ui.BibleAudioActivity",
        "bible_podcast" to "com.garvolor.casts.lib.CustomContentActivity",
        "custom" to "com.belmerix.launcher3.custom.CustomContentActivity"
    )

    @Before
    fun startProcess() {
        AppStart.createProviders()
    }

    @After
    fun close() {
        AppStart.close()
    }

    /** What the trampoline started for [intent]. */
    private fun trampoline(cls: Class<out Activity>, intent: Intent): String? {
        // Only create() is run, so the target must be started during onCreate.
        val activity = Robolectric.buildActivity(cls, intent).create().get()
        return shadowOf(activity).nextStartedActivity?.component?.className
    }

    /**
     * Collects the views with the given id, depth first. A matching view's own children are not
     * searched.
     */
    private fun clickables(view: View, id: Int): List<View> = when {
        view.id == id -> listOf(view)
        view is ViewGroup -> (0 until view.childCount).flatMap { clickables(view.getChildAt(it), id) }
        else -> emptyList()
    }

    @Test
    fun homePostsTheToolbarAndEachButtonOpensItsScreen() {
        FromStart.returningHome()

        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val notification = shadowOf(manager).getNotification(615)
        assertNotNull(notification)
        val opened = mutableSetOf<String>()
        // Both layouts are checked. An action reached from either one counts, and reaching it
        // again only re-adds it to the set.
        for (views in listOf(notification.contentView, notification.bigContentView)) {
            val root = views.apply(app, FrameLayout(app))
            val buttons = clickables(root, R.id.layout) + clickables(root, R.id.search_bar)
            for (button in buttons) {
                button.performClick()
                // Idling runs main-looper work from the click before the started intent is read.
                shadowOf(Looper.getMainLooper()).idle()
                val intent = shadowOf(app).nextStartedActivity
                // Every button must go to ToolbarActivity; the intent's action then decides which
                // screen the trampoline opens.
                assertEquals(ToolbarActivity::class.java.name, intent.component!!.className)
                assertEquals(targets[intent.action], trampoline(ToolbarActivity::class.java, intent))
                opened += intent.action!!
            }
        }
        // The actions reached must be exactly the keys of targets: none missing and none extra.
        assertEquals(targets.keys, opened)
    }

    @Test
    fun eachShortcutIconOpensItsScreen() {
        // Each launcher alias in the service package is paired with the action whose target it
        // must open. "search" and "custom" have no alias here.
        val shortcuts = mapOf(
            "DevotionalShortcut" to "bible_devotional", "ReadingPlansShortcut" to "bible_reading_plans",
            "AudioShortcut" to "bible_audio", "PodcastShortcut" to "bible_podcast"
        )
        for ((alias, action) in shortcuts) {
            val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setComponent(ComponentName(app, "com.belmerix.launcher3.service.$alias"))
            // ShortcutsLauncherActivity is built with the alias as its component, and must start
            // the same class as the toolbar's action does.
            assertEquals(targets[action], trampoline(ShortcutsLauncherActivity::class.java, intent))
        }
    }
}
