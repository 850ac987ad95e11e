/*
 * Checks the labels of the shortcut strip. labels() builds a ShortcutAdapter over two quick links
 * through an ItemSource, then creates and binds a holder for each position and reads its label.
 * With two links the adapter reports five items, and the slots past the links read "Loading…".
 * With developer mode on, each label carries a prefix: "SP" is expected for the first link and
 * "AM" for the second.
 */
package com.belmerix.launcher3.search

import android.widget.FrameLayout
import android.widget.TextView
import app.games.ItemSource
import com.belmerix.launcher3.api.quicklink.QuickLink
import com.belmerix.launcher3.settings.Settings
import com.home.bible.verse.prayer.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ShortcutAdapterTest {
    private val links = listOf(
        QuickLink("1", "Psalms", "books", "https://siteplug.com/r?1", "https://img.example/1.png", ""),
        QuickLink("2", "Hymns", "music", "https://partner.example/r?2", "https://img.example/2.png", "")
    )

    private fun labels(): List<String> {
        // A search screen is built only to serve as the adapter's activity.
        val activity = Robolectric.buildActivity(LauncherSearchActivity::class.java).setup().get()
        val adapter = ShortcutAdapter(activity, object : ItemSource<QuickLink> {
            override fun getCount() = links.size
            override fun getItem(position: Int) = links[position]
        })
        val parent = FrameLayout(activity)
        // Each position gets its own new holder, so no bound view is carried from one row to the
        // next.
        return (0 until adapter.itemCount).map { position ->
            val holder = adapter.onCreateViewHolder(parent, 0)
            adapter.onBindViewHolder(holder, position)
            holder.itemView.findViewById<TextView>(R.id.label).text.toString()
        }
    }

    @Test
    fun stripShowsFiveSlotsWithLoadingPastTheLinks() {
        assertEquals(listOf("Psalms", "Hymns", "Loading…", "Loading…", "Loading…"), labels())
    }

    @Test
    fun developerModeNamesEachLinksSource() {
        // Settings is a process-wide singleton: the flag is put back for the other tests.
        val settings = Settings.getInstance(RuntimeEnvironment.getApplication())
        // putBooleanSync stores the flag before returning, so labels() already sees it.
        settings.putBooleanSync("developer_mode", true)
        try {
            assertEquals(listOf("SP - Psalms", "AM - Hymns"), labels().take(2))
        } finally {
            settings.putBooleanSync("developer_mode", false)
        }
    }
}
