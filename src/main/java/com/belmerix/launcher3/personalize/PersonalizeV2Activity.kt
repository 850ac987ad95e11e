/*
 * Hosts the wallpaper tabs in one pager. onCreate inflates the layout, makes the toolbar the
 * action bar with an up arrow, gives the pager its adapter and links the tab strip to it, so the
 * tabs follow the adapter's pages. Each open sends one "personalize_open" event, and the up arrow
 * closes the activity.
 */
package com.belmerix.launcher3.personalize

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.viewpager.widget.ViewPager
import com.belmerix.launcher3.util.FirebaseBaseActivity
import com.google.android.material.tabs.TabLayout
import com.home.bible.verse.prayer.R

/**
 * The wallpapers screen: featured, collections and device photos as tabs of one pager
 * ([PersonalizePagerAdapter]); its tabs ([PersonalizeFragment]) are attached to this activity only.
 */
class PersonalizeV2Activity : FirebaseBaseActivity() {

    override fun getScreenName(): String = "personalize"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_personalize)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        val viewPager = findViewById<ViewPager>(R.id.view_pager)
        viewPager.adapter = PersonalizePagerAdapter(this)
        // The tab strip takes its tabs from the pager's adapter, which is why the adapter is set
        // first.
        findViewById<TabLayout>(R.id.tab_layout).setupWithViewPager(viewPager)
        onEvent("personalize_open")
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
