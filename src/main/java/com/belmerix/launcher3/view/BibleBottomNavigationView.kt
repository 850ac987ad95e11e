/*
 * A bottom navigation bar that logs a bottom_nav_clicked analytics event when a tab other than the
 * current screen's is tapped, starts that tab's activity and then reports the menu id through
 * onNavigate. The menu is chosen once in init, with or without the audio tab depending on a server
 * value. The screen name used for analytics comes from a layout attribute or can be set later. The
 * hosting screen is expected to call setSelectedItemId with its own tab id, and that first id is
 * remembered so that selecting it means highlighting, not navigation.
 */
package com.belmerix.launcher3.view

import android.content.Context
import android.util.AttributeSet
import android.view.MenuItem
import app.games.AppLogger
import app.games.Analytics
import com.android.launcher3.R.styleable
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.home.bible.verse.prayer.R
import com.belmerix.launcher3.audio.ui.BibleAudioActivity
import com.belmerix.launcher3.bible.config.BibleServerValues
import com.belmerix.launcher3.biblereading.BibleReadingActivity
import com.belmerix.launcher3.custom.CustomContentActivity
import com.belmerix.launcher3.devotionals.DevotionalListActivity
import com.belmerix.launcher3.readingplans.ReadingPlansActivity
import com.belmerix.launcher3.versegroups.BookmarksNotesActivity

class BibleBottomNavigationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
) : BottomNavigationView(context, attrs) {

    // First id passed to setSelectedItemId; selecting that item again is ignored.
    private var initialItemId: Int? = null
    /**
     * Called after the target activity is started, with the tapped item's id, including ids that
     * match none of the branches below.
     */
    var onNavigate: ((menuItemId: Int) -> Unit)? = null
    var screenName: String? = null
    /**
     * Passed to the plans screen; when null, the plans screen is started with 0.
     */
    var planId: Int? = null

    init {
        context.obtainStyledAttributes(
            attrs,
            styleable.BibleBottomNavigationView,
        ).apply {
            // Reads index 0 of the styleable array; a missing attribute keeps the current
            // screenName, which is still null at this point.
            screenName = getString(0) ?: screenName
        }.recycle()

        // Clearing first keeps items from a layout-supplied menu from being combined with the
        // inflated one.
        menu.clear()
        if (BibleServerValues.isAudioEnabled(context)) {
            inflateMenu(R.menu.custom_content_bottom_nav_audio)
        } else {
            inflateMenu(R.menu.custom_content_bottom_nav)
        }

        setOnItemSelectedListener { handleNavigationItemSelected(context, it) }
    }

    private fun handleNavigationItemSelected(
        context: Context,
        item: MenuItem,
    ): Boolean {
        // Every tap navigates unless it matches the tab first passed to setSelectedItemId; while
        // no id has been recorded, all taps navigate.
        if (null == initialItemId || item.itemId != initialItemId) {
            when (item.itemId) {
                R.id.bottom_nav_home -> {
                    Analytics.logEvent(
                        context,
                        "bottom_nav_clicked",
                        mapOf(
                            "screen" to (screenName ?: ""),
                            "key" to "HOME",
                        ),
                    )
                    CustomContentActivity.start(context, 0)
                }

                R.id.bottom_nav_plans -> {
                    Analytics.logEvent(
                        context,
                        "bottom_nav_clicked",
                        mapOf(
                            "screen" to (screenName ?: ""),
                            "key" to "PLANS",
                        ),
                    )
                    ReadingPlansActivity.start(context, planId ?: 0)
                }

                R.id.bottom_nav_devotional -> {
                    Analytics.logEvent(
                        context,
                        "bottom_nav_clicked",
                        mapOf(
                            "screen" to (screenName ?: ""),
                            "key" to "DEVOTIONAL",
                        ),
                    )
                    DevotionalListActivity.start(context)
                }

                R.id.bottom_nav_read -> {
                    Analytics.logEvent(
                        context,
                        "bottom_nav_clicked",
                        mapOf(
                            "screen" to (screenName ?: ""),
                            "key" to "READING",
                        ),
                    )
                    BibleReadingActivity.start(context)
                }

                R.id.bottom_nav_notes -> {
                    Analytics.logEvent(
                        context,
                        "bottom_nav_clicked",
                        mapOf(
                            "screen" to (screenName ?: ""),
                            "key" to "NOTES",
                        ),
                    )
                    BookmarksNotesActivity.start(context)
                }

                R.id.bottom_nav_audio -> {
                    Analytics.logEvent(
                        context,
                        "bottom_nav_clicked",
                        mapOf(
                            "screen" to (screenName ?: ""),
                            "key" to "AUDIO",
                        ),
                    )
                    BibleAudioActivity.start(context)
                }
            }

            onNavigate?.invoke(item.itemId)

            // False tells BottomNavigationView not to show the tapped item as selected, so the
            // current screen's tab stays highlighted while the new activity opens.
            return false
        }

        AppLogger.log("onItemSelected: ignore selection")
        // True lets the recorded tab show as selected without launching anything.
        return true
    }

    override fun setSelectedItemId(itemId: Int) {
        // Only the first id is kept. It is stored before the super call because that call runs the
        // item-selected listener, which then matches the id and returns true instead of starting
        // an activity.
        initialItemId = initialItemId ?: itemId
        super.setSelectedItemId(itemId)
    }
}
