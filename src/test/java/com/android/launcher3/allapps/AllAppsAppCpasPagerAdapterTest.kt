/*
 * Pages CPA offers with AllAppsAppCpasPagerAdapter and checks the page count, page contents, click
 * callback and badged-icon cache. Every offer shares one 48 by 48 bitmap.
 */
package com.android.launcher3.allapps

import android.graphics.Bitmap
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import app.games.AppCpaInfo
import com.android.launcher3.BubbleTextView
import com.belmerix.apps.cpa.model.CpaOffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The all-apps offer row: offers paged by the number of apps a row holds, each page a row of app cells. */
@RunWith(RobolectricTestRunner::class)
class AllAppsAppCpasPagerAdapterTest {
    private val context = RuntimeEnvironment.getApplication()
    private val icon = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888)

    private fun info(i: Int) = AppCpaInfo(CpaOffer(id = i, appName = "App $i", appId = "com.example.app$i",
        link = "market://details?id=com.example.app$i"), icon)

    @Test
    fun sevenOffersAtThreeARowMakeThreePagesAndAPageShowsItsOffers() {
        var clicked: Any? = null
        // The callback stores whatever the adapter passes on a click.
        val adapter = AllAppsAppCpasPagerAdapter(context) { clicked = it }
        adapter.setAppCpaAppInfos((1..7).map(::info), 3)
        // Seven offers at three a page give pages of 3, 3 and 1, so three pages, the last holding
        // App 7.
        assertEquals(3, adapter.count)
        assertEquals(listOf("App 7"), adapter.getPage(2).map { it.title })

        val row = adapter.instantiateItem(FrameLayout(context), 0) as LinearLayout
        // Each child of the row holds one cell, found by the icon id.
        val cells = (0 until row.childCount).map { row.getChildAt(it).findViewById<BubbleTextView>(android.R.id.icon) }
        assertEquals(listOf("App 1", "App 2", "App 3"), cells.map { it.text.toString() })
        row.getChildAt(1).performClick()
        // The clicked view is the cell container, whose icon carries the offer as its tag; here
        // that is the page's second offer.
        assertSame(adapter.getPage(0)[1], ((clicked as View).findViewById<View>(android.R.id.icon)).tag)

        // the same package at the same size gets the badged icon drawn before
        val utils = AllAppsAppCpaUtils.get(context)
        assertSame(utils.getBadgedIcon("com.example.app1", icon, 96), utils.getBadgedIcon("com.example.app1", icon, 96))
    }
}
