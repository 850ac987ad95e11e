/*
 * Tests ShareViewModel with a real OkHttp client against a local PhotoServer, whose URL goes into
 * BaseUrls before each test and is cleared after it. The SaveImageHelper passed in saves nothing,
 * so only loading and image state are checked. Requests finish on other threads and results are
 * posted to LiveData, so the tests pump the main looper until a value appears or the time runs
 * out.
 */
package com.belmerix.common_library.share

import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.games.BaseUrls
import com.belmerix.common_library.helpers.SaveImageHelper
import com.belmerix.common_library.networking.DefaultShareApiService
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.wallpapers.PhotoServer

@RunWith(RobolectricTestRunner::class)
class ShareViewModelTest {

    private lateinit var server: PhotoServer

    /**
     * saveBitmap returns null and convertViewToBitmap throws, so a test that reached either would
     * get no file or fail.
     */
    private val noSave = object : SaveImageHelper {
        override suspend fun saveBitmap(bitmap: Bitmap, fileName: String, relativePath: String): Uri? = null
        override fun convertViewToBitmap(view: View): Bitmap = throw UnsupportedOperationException()
        override fun shareImage(activity: FragmentActivity, message: String, uri: Uri?) = Unit
    }

    @Before
    fun startServer() {
        server = PhotoServer()
        System.setProperty(BaseUrls.PROPERTY, server.url())
    }

    @After
    fun stopServer() {
        System.clearProperty(BaseUrls.PROPERTY)
        server.stop()
    }

    private fun viewModel() = ShareViewModel(DefaultShareApiService(OkHttpClient()), noSave)

    /**
     * Unlike the waits in the other tests, this returns quietly after 5 seconds and leaves the
     * assertions to report the failure.
     */
    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /** The share screen's backgrounds: the code's collection's photos from the photo service, its first one downloaded as the background. */
    @Test
    fun otherImagesAndTheBackgroundComeFromTheCollectionOnThePhotoServer() {
        val viewModel = viewModel()

        // The application serves as the context for downloading the first photo as the background.
        viewModel.getOtherImagesAndSetDefault(RuntimeEnvironment.getApplication(), "1chvvwl")
        // Only mainImage is waited on; the list and attribution are checked afterwards.
        idleUntil { viewModel.mainImage.value != null }

        assertEquals(4, viewModel.otherImages.value!!.size)
        val first = viewModel.otherImages.value!!.first()
        // Photo URLs sit under the server's base URL, so the downloads also go to the local
        // server.
        assertEquals(server.url() + "api.photo-service.example/v1/images/2001.png", first.fullsize)
        assertEquals("Photo by Eli Moss on Pexels\nhttps://photos.example/@eli", viewModel.photoAttribution.value)
        assertNotNull(viewModel.mainImage.value)
    }

    @Test
    fun aFailedPhotoRequestLeavesTheOtherImagesEmpty() {
        val viewModel = viewModel()

        viewModel.getOtherImages("no-such-collection")
        // A failure gives no value to wait for, so the looper is pumped 200 times with 10 ms
        // sleeps, about two seconds, before checking that nothing was posted.
        repeat(200) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }

        assertNull(viewModel.otherImages.value)
    }

    @Test
    fun aCropReplacesTheShownImageButKeepsTheLoadedOne() {
        val viewModel = viewModel()
        val loaded = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888)
        val cropped = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)
        viewModel.setLocalBitmap(loaded)

        // The crop replaces only mainImage and records the rect, while downloadedImage keeps the
        // bitmap given to setLocalBitmap.
        viewModel.setCropImage(cropped, android.graphics.Rect(0, 0, 10, 10))

        assertEquals(cropped, viewModel.mainImage.value)
        assertEquals(loaded, viewModel.downloadedImage.value)
        assertEquals(android.graphics.Rect(0, 0, 10, 10), viewModel.cropRect)
    }
}
