package com.belmerix.launcher3.personalize

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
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
import stubs.wallpapers.PhotoServer

/** J15 from the start: home, all apps, More, wallpapers; the featured tab lists the stand-in's collections. */
@RunWith(RobolectricTestRunner::class)
class WallpapersFromStartTest {
    private lateinit var server: PhotoServer

    @Before
    fun startProcess() {
        server = PhotoServer()
        System.setProperty(BaseUrls.PROPERTY, server.url())
        AppStart.createProviders()
    }

    @After
    fun stop() {
        AppStart.close()
        System.clearProperty(BaseUrls.PROPERTY)
        server.stop()
    }

    @Test
    fun wallpapersFromMoreShowTheFeaturedCollections() {
        val wallpapers = FromStart.openFromMore(FromStart.returningHome(), "wallpapers")

        var list: RecyclerView? = null
        FromStart.idleUntil {
            FromStart.layOut(wallpapers.window.decorView)
            list = wallpapers.findViewById(R.id.featured_recycler_view)
            (list?.adapter?.itemCount ?: 0) == 4
        }
        FromStart.layOut(list!!)
        val first = list!!.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Nature (7)", first.findViewById<TextView>(android.R.id.title).text.toString())
    }
}
