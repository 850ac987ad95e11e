/*
 * Walks from home through More into the wallpapers screen, with BaseUrls pointed at a local
 * PhotoServer. It checks the featured collections, then the chain from a collection through its
 * photos, the preview and the cropper to a system wallpaper. Each screen after the first comes
 * from FromStart.next on the one before, so the steps must run in this order. firstFeatured waits
 * for the featured list and returns its first row.
 */
package com.belmerix.launcher3.personalize

import android.app.WallpaperManager
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.games.BaseUrls
import com.belmerix.launcher3.FromStart
import com.belmerix.launcher3.personalize.wallpapers.ui.TopicWallpapersActivity
import com.belmerix.launcher3.personalize.wallpapers.ui.WallpaperPreviewActivity
import com.belmerix.wallpaper.WallpaperCropActivity
import com.home.bible.verse.prayer.AppStart
import com.home.bible.verse.prayer.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.wallpapers.PhotoServer

/** From the start: home, all apps, More, wallpapers; the featured tab lists the stand-in's collections, and one's photo is set. */
@RunWith(RobolectricTestRunner::class)
class WallpapersFromStartTest {
    private lateinit var server: PhotoServer

    @Before
    fun startProcess() {
        server = PhotoServer()
        System.setProperty(BaseUrls.PROPERTY, server.url())
        // The property is set first, so anything createProviders reads from BaseUrls already names
        // the local server.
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
        val first = firstFeatured(FromStart.openFromMore(FromStart.returningHome(), "wallpapers"))
        assertEquals("Nature (7)", first.findViewById<TextView>(android.R.id.title).text.toString())
    }

    @Test
    fun aFeaturedCollectionsPhotoIsCroppedAndSet() {
        val wallpapers = FromStart.openFromMore(FromStart.returningHome(), "wallpapers")
        firstFeatured(wallpapers).performClick()
        val topic = FromStart.next(wallpapers)
        assertEquals(TopicWallpapersActivity::class.java, topic.javaClass)

        val photos = topic.findViewById<RecyclerView>(R.id.recycler_view)
        // Each pass lays the photo list out again until some row has an image view.
        FromStart.idleUntil { FromStart.layOut(photos); photos.findViewById<View>(R.id.image) != null }
        // Clicks the image's parent when that parent is clickable, otherwise the image itself, so
        // either row layout works.
        photos.findViewById<View>(R.id.image).let { (it.parent as View).takeIf(View::isClickable) ?: it }.performClick()
        val preview = FromStart.next(topic)
        assertEquals(WallpaperPreviewActivity::class.java, preview.javaClass)

        shadowOf(preview).clickMenuItem(101) // "Crop and set"
        // Waits until a started intent is queued before taking the next screen.
        FromStart.idleUntil { shadowOf(preview).peekNextStartedActivity() != null }
        val crop = FromStart.next(preview)
        assertEquals(WallpaperCropActivity::class.java, crop.javaClass)
        crop.findViewById<View>(R.id.set_wallpaper_button).performClick()
        // Robolectric's WallpaperManager shadow keeps the bitmap set for the system flag, so a
        // non-null value means the crop screen applied one.
        assertNotNull(shadowOf(WallpaperManager.getInstance(RuntimeEnvironment.getApplication())).getBitmap(WallpaperManager.FLAG_SYSTEM))
    }

    private fun firstFeatured(wallpapers: android.app.Activity): View {
        var list: RecyclerView? = null
        FromStart.idleUntil {
            FromStart.layOut(wallpapers.window.decorView)
            list = wallpapers.findViewById(R.id.featured_recycler_view)
            (list?.adapter?.itemCount ?: 0) == 4
        }
        FromStart.layOut(list!!)
        return list!!.findViewHolderForAdapterPosition(0)!!.itemView
    }
}
