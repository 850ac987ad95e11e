package com.belmerix.common_library.share

import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.games.BaseUrls
import com.belmerix.common_library.helpers.SaveImageHelper
import com.belmerix.common_library.networking.DefaultShareApiService
import java.net.InetAddress
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ShareViewModelTest {

    private val server = MockWebServer()

    private val noSave = object : SaveImageHelper {
        override suspend fun saveBitmap(bitmap: Bitmap, fileName: String, relativePath: String): Uri? = null
        override fun convertViewToBitmap(view: View): Bitmap = throw UnsupportedOperationException()
        override fun shareImage(activity: FragmentActivity, message: String, uri: Uri?) = Unit
    }

    @Before
    fun startServer() {
        server.start(InetAddress.getByName("127.0.0.1"), 0)
        System.setProperty(BaseUrls.PROPERTY, server.url("/").toString())
    }

    @After
    fun stopServer() {
        System.clearProperty(BaseUrls.PROPERTY)
        server.shutdown()
    }

    private fun viewModel() = ShareViewModel(DefaultShareApiService(OkHttpClient()), noSave)

    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun otherImagesComeFromTheCollectionOnThePhotoServer() {
        server.enqueue(MockResponse().setBody(
            """{"page":1,"per_page":15,"photos":[{"id":1,"photographer":"Ann","photographer_url":"https://p.example/ann",
               "src":{"original":"https://img.example/1.jpg","medium":"https://img.example/1m.jpg"}}]}"""
        ))
        val viewModel = viewModel()

        viewModel.getOtherImages("1chvvwl")
        idleUntil { viewModel.otherImages.value != null }

        val photo = viewModel.otherImages.value!!.single()
        assertEquals("https://img.example/1m.jpg", photo.thumbnail)
        assertEquals("https://img.example/1.jpg", photo.fullsize)
        assertEquals("Photo by Ann on Pexels\nhttps://p.example/ann", viewModel.formatAttributionString(photo))
        val request = server.takeRequest()
        assertEquals("/api.photo-service.example/v1/collections/1chvvwl", request.requestUrl!!.encodedPath)
        assertEquals("1", request.requestUrl!!.queryParameter("page"))
        assertEquals("15", request.requestUrl!!.queryParameter("per_page"))
    }

    @Test
    fun aFailedPhotoRequestLeavesTheOtherImagesEmpty() {
        server.enqueue(MockResponse().setResponseCode(500))
        val viewModel = viewModel()

        viewModel.getOtherImages("1chvvwl")
        idleUntil { server.requestCount > 0 }
        repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }

        assertNull(viewModel.otherImages.value)
    }

    @Test
    fun aCropReplacesTheShownImageButKeepsTheLoadedOne() {
        val viewModel = viewModel()
        val loaded = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888)
        val cropped = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)
        viewModel.setLocalBitmap(loaded)

        viewModel.setCropImage(cropped, android.graphics.Rect(0, 0, 10, 10))

        assertEquals(cropped, viewModel.mainImage.value)
        assertEquals(loaded, viewModel.downloadedImage.value)
        assertEquals(android.graphics.Rect(0, 0, 10, 10), viewModel.cropRect)
    }
}
