/*
 * Shows a paged screen whose pages and tab titles come from NotesPagerAdapter, under a toolbar and
 * above a bottom navigation bar. onCreate logs an open event, inflates the layout, installs the
 * toolbar as the action bar and gives the pager its adapter. It then links the tab strip to the
 * pager so each tab is labelled through configureTab. Finally it passes the bottom bar a plan id
 * taken from the launching intent's "planid" query parameter.
 */
package com.belmerix.launcher3.versegroups

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.home.bible.verse.prayer.R
import com.belmerix.launcher3.view.BibleBottomNavigationView
import app.games.Analytics
import app.games.NotesPagerAdapter

class BookmarksNotesActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Analytics.logEvent(this, "bible_notes_bookmarks_open")

        val pagerAdapter = NotesPagerAdapter(this)
        setContentView(R.layout.notes_bookmarks_activity)

        val toolbar = findViewById<Toolbar>(com.belmerix.referrer.lib.R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setTitle(R.string.bookmarks_and_notes)

        val viewPager = findViewById<ViewPager2>(R.id.view_pager)
        viewPager.adapter = pagerAdapter

        val tabLayout = findViewById<TabLayout>(R.id.tab_layout)
        TabLayoutMediator(tabLayout, viewPager) { tab, position ->
            configureTab(pagerAdapter, this, tab, position)
        }.attach()

        // If the layout has no bottom navigation view, the whole block is skipped.
        findViewById<BibleBottomNavigationView>(R.id.bottom_navigation)?.apply {
            selectedItemId = R.id.bottom_nav_notes
            screenName = Analytics.screenName(this@BookmarksNotesActivity)
            // The deep link is consumed once, so it is cleared after reading the plan id
            val planId = runCatching { intent?.data?.getQueryParameter("planid")?.toInt() }.getOrNull()
            intent?.data = null
            // A missing or non-numeric parameter gives 0: "planid=12" gives 12, while "planid=abc"
            // makes toInt throw, runCatching turns that into null, and the elvis gives 0.
            this.planId = planId ?: 0
            // Moving to another destination from the bar closes this screen.
            onNavigate = { finish() }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // android.R.id.home is the toolbar's up arrow, handled here like the back button.
        return if (item.itemId == android.R.id.home) {
            onBackPressed()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, BookmarksNotesActivity::class.java)
        }

        fun start(context: Context) {
            val intent = createIntent(context)
            context.startActivity(intent)
        }

        private fun configureTab(
                pagerAdapter: NotesPagerAdapter,
                activity: BookmarksNotesActivity,
                tab: TabLayout.Tab,
                position: Int
        ) {
            tab.text = pagerAdapter.getPageTitle(activity, position)
        }
    }
}
