/*
 * Tests the wallpapers screens against a local PhotoServer. It covers the featured tab of
 * PersonalizeV2Activity, paging through WallpapersViewModel, and WallpaperCropActivity's success
 * and cancel paths. It also covers the device-photos tab reading from a one-row content provider.
 * BaseUrls is set before each test and cleared after. idleUntil and layOut pump the main looper
 * and size views to 1080 by 1920 so rows can be found and clicked.
 */
package com.belmerix.launcher3.personalize

import android.app.Activity
import android.app.Application
import android.app.WallpaperManager
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.View.MeasureSpec
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.games.BaseUrls
import com.belmerix.api.pexels.model.PhotosResponse
import com.belmerix.launcher3.personalize.wallpapers.WallpapersViewModel
import com.belmerix.utilities.reporting.FirebaseRequests
import com.belmerix.wallpaper.WallpaperCropActivity
import com.home.bible.verse.prayer.R
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.wallpapers.PhotoServer

@RunWith(RobolectricTestRunner::class)
class WallpapersTest {
    private lateinit var server: PhotoServer

    @Before
    fun setUp() {
        FirebaseRequests.initialize("app", "1.0", "impl", "product")
        server = PhotoServer()
        System.setProperty(BaseUrls.PROPERTY, server.url())
    }

    @After
    fun tearDown() {
        System.clearProperty(BaseUrls.PROPERTY)
        server.stop()
    }

    /**
     * Polls every 20 ms with main-looper idling in between, and stops quietly after 5000 ms.
     */
    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 5000
        while (!done() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    private fun layOut(view: View) {
        view.measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(1920, MeasureSpec.EXACTLY))
        view.layout(0, 0, 1080, 1920)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The wallpapers screen: three tabs, the featured tab lists the stand-in's collections. */
    @Test
    fun wallpapersScreenShowsTheFeaturedCollections() {
        val controller = Robolectric.buildActivity(PersonalizeV2Activity::class.java).setup()
        val activity = controller.get()
        val pager = activity.findViewById<ViewPager>(R.id.view_pager)
        assertEquals(listOf("Featured", "Collections", "My photos"), (0 until 3).map { pager.adapter!!.getPageTitle(it).toString() })

        var list: RecyclerView? = null
        idleUntil {
            layOut(activity.window.decorView)
            list = activity.findViewById(R.id.featured_recycler_view)
            (list?.adapter?.itemCount ?: 0) == 4
        }
        layOut(list!!)
        val first = list!!.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Nature (7)", first.findViewById<TextView>(android.R.id.title).text.toString())
        // Checked only after the rows arrive: by then the featured progress bar is gone.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.featured_progress_bar).visibility)
        // Drives the controller to destroy so the screen's lifecycle ends inside the test.
        controller.pause().stop().destroy()
    }

    /** A collection's photos come a page at a time; an unknown collection gives no page. */
    @Test
    fun aCollectionListsItsPhotosByPage() {
        val viewModel = WallpapersViewModel(RuntimeEnvironment.getApplication())
        // Page 2 at 5 per page is expected to hold just two photos, ids 1006 and 1007, so this is
        // a partial last page.
        val second = viewModel.getWallpapers("k9dx0s", 2, 5)
        // An unknown topic is expected to give a successful Result holding null, not a failure.
        val unknown = viewModel.getTopicWallpapers("nope", 1, 5)
        var page: Result<PhotosResponse?>? = null
        var missing: Result<PhotosResponse?>? = null
        second.observeForever { page = it }
        unknown.observeForever { missing = it }
        // Both LiveData are observed before the wait, so neither value is missed. The loop ends
        // once both are set.
        idleUntil { page != null && missing != null }

        assertEquals(listOf(1006L, 1007L), page!!.getOrNull()!!.photos!!.map { it.photoId })
        assertNull(missing!!.getOrThrow())
    }

    /** Crop and set: the picture is applied through WallpaperManager and the screen returns OK. */
    @Test
    fun cropActivitySetsTheWallpaper() {
        val app = RuntimeEnvironment.getApplication()
        val file = File(app.cacheDir, "photo.png")
        // Writes a 40 by 80 solid blue PNG to the cache so the cropper has a readable file URI.
        file.outputStream().use { Bitmap.createBitmap(40, 80, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val intent = Intent(app, WallpaperCropActivity::class.java).setData(Uri.fromFile(file))
        val activity = Robolectric.buildActivity(WallpaperCropActivity::class.java, intent).setup().get()

        activity.findViewById<View>(R.id.set_wallpaper_button).performClick()

        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertNotNull(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM))
    }

    /** An image that can't be read closes the cropper without a result. */
    @Test
    fun cropActivityWithAnUnreadableImageCancels() {
        val app: Application = RuntimeEnvironment.getApplication()
        // none.png is never written, so the URI names a file that does not exist.
        val intent = Intent(app, WallpaperCropActivity::class.java).setData(Uri.fromFile(File(app.cacheDir, "none.png")))
        val activity = Robolectric.buildActivity(WallpaperCropActivity::class.java, intent).setup().get()

        // No click is made: the cropper cancels and finishes during setup.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
        assertEquals(true, activity.isFinishing)
    }

    /** The device's photos: a tap sends the picture to crop-and-set. */
    @Test
    fun aDevicePhotoGoesToTheCropper() {
        val app = RuntimeEnvironment.getApplication()
        // The permission is granted and DeviceImages registered under the "media" authority before
        // the screen starts, so media queries reach the provider below.
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_MEDIA_IMAGES)
        Robolectric.setupContentProvider(DeviceImages::class.java, "media")
        val controller = Robolectric.buildActivity(PersonalizeV2Activity::class.java).setup()
        val activity = controller.get()
        // Index 2 is the "My photos" page, going by the titles checked in the first test.
        activity.findViewById<ViewPager>(R.id.view_pager).currentItem = 2
        var list: RecyclerView? = null
        idleUntil {
            layOut(activity.window.decorView)
            list = activity.findViewById(R.id.device_recycler_view)
            (list?.childCount ?: 0) == 1
        }

        list!!.getChildAt(0).performClick()

        // The cropper is started for a result, so its intent comes from
        // nextStartedActivityForResult.
        val crop = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(WallpaperCropActivity::class.java.name, crop.component!!.className)
        // The external images content URI with the provider's id 7 appended.
        assertEquals("content://media/external/images/media/7", crop.data.toString())
        controller.pause().stop().destroy()
    }

    /** MediaStore with one image, id 7. */
    class DeviceImages : android.content.ContentProvider() {
        override fun onCreate() = true
        /**
         * Every query, whatever its URI, projection or selection, gets one "_id" column with a
         * single row holding 7.
         */
        override fun query(uri: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?) =
            android.database.MatrixCursor(arrayOf("_id")).apply { addRow(arrayOf(7L)) }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: android.content.ContentValues?): Uri? = null
        override fun delete(uri: Uri, s: String?, a: Array<out String>?) = 0
        override fun update(uri: Uri, v: android.content.ContentValues?, s: String?, a: Array<out String>?) = 0
    }
}
