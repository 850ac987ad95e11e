/*
 * Points BaseUrls at a local DevotionalsPhotosServer and asks DailyImageRepository for a random
 * wallpaper. A bitmap must come back. The image URL and a file path that exists must be stored in
 * AppSettings. shouldUpdateDailyImage must turn from true to false once the image is stored.
 * tearDown clears the property and stops the server.
 */
package com.belmerix.launcher3.dailyimage

import app.games.AppSettings
import app.games.BaseUrls
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.server.DevotionalsPhotosServer
import java.io.File

@RunWith(RobolectricTestRunner::class)
class DailyImageRepositoryTest {
    private lateinit var server: DevotionalsPhotosServer
    private val context = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        server = DevotionalsPhotosServer()
        // The property is set before the repository is built, so its requests go to the local
        // server.
        System.setProperty(BaseUrls.PROPERTY, server.url())
    }

    @After
    fun tearDown() {
        System.clearProperty(BaseUrls.PROPERTY)
        server.stop()
    }

    @Test
    fun dailyImageLoadsFromThePhotoSearchAndIsStored() = runBlocking {
        val settings = AppSettings.from(context)
        val repository = DailyImageRepository(settings, false)
        assertTrue(repository.shouldUpdateDailyImage(false))

        // The app's files directory path is passed in, and the stored WALLPAPER_FILE_PATH must
        // point to a file that exists.
        val bitmap = repository.getRandomWallpaperFromApiOrNull("bible", 1, context.filesDir.path)

        assertNotNull(bitmap)
        // The expected URL is the server's own URL followed by the image's path on it.
        assertEquals(server.url() + "api.photos.example/images/sunrise.png", settings.getString("WALLPAPER_IMAGE_URL", null))
        assertTrue(File(settings.getString("WALLPAPER_FILE_PATH", "")!!).exists())
        assertFalse(repository.shouldUpdateDailyImage(false))
    }
}
