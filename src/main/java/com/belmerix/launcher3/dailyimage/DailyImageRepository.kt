/*
 * Downloads a wallpaper from a photo search service, saves it as a PNG, and reads it back later,
 * keeping the file path, image URL and last-change time in AppSettings. The companion's
 * getOrCreate hands out one shared instance, and later calls ignore their arguments.
 * shouldUpdateDailyImage checks whether the change interval has passed,
 * getRandomWallpaperFromApiOrNull fetches and stores a new image, and getLocalImageOrNull decodes
 * the saved file; both loaders run on the IO dispatcher.
 */
package com.belmerix.launcher3.dailyimage

import android.graphics.Bitmap
import android.graphics.BitmapFactory

import app.games.AppLogger
import app.games.AppSettings
import app.games.PhotoApiClient

import com.belmerix.api.pexels.model.PhotosResponse

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.net.URL
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DailyImageRepository(private val settings: AppSettings, private val fastRefresh: Boolean) {

    companion object {

        @Volatile
        private var instance: DailyImageRepository? = null

        /**
         * The volatile read skips the lock once the instance exists, and the second check inside
         * synchronized stops two threads from each creating one.
         */
        fun getOrCreate(settings: AppSettings, fastRefresh: Boolean): DailyImageRepository =
            instance
                ?: synchronized(this) {
                    instance
                        ?: DailyImageRepository(settings, fastRefresh).also { instance = it }
                }
    }

    var currentImageUrl: String? = null

    /**
     * Writes the bitmap as a PNG under dirPath/BibleHome and records its path under
     * WALLPAPER_FILE_PATH; on any failure the trace is printed and the stored path is left as it
     * was.
     */
    private fun storeDailyImage(dirPath: String?, bmp: Bitmap, fileName: String) {
        try {
            AppLogger.logger.debug("storeDailyImage: stroing daily image: %s", fileName)
            val dir = File(dirPath, "BibleHome")
            if (!dir.exists()) {
                dir.mkdir()
            }
            val file = File(dir, fileName)
            file.createNewFile()
            val fOut = FileOutputStream(file)
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fOut)
            fOut.flush()
            fOut.close()

            settings.putString("WALLPAPER_FILE_PATH", file.path.toString())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun shouldUpdateDailyImage(fastRefresh: Boolean): Boolean {
        val lastUpdateTime = settings.getLong("WALLPAPER_LAST_CHANGED", 0L)
        // With fastRefresh true and a last change 25 minutes ago, 1,500,000 ms >= 1,200,000 ms
        // gives true; a missing key defaults to 0, which is always due.
        val interval: Long = (if (fastRefresh) TimeUnit.MINUTES.toMillis(20L) else TimeUnit.DAYS.toMillis(1L))
        val shouldUpdate = System.currentTimeMillis() - lastUpdateTime >= interval
        AppLogger.logger.debug("shouldUpdateDailyImage: %s", shouldUpdate)
        return shouldUpdate
    }

    suspend fun getLocalImageOrNull(filePath: String?): Bitmap? {
        return withContext(Dispatchers.IO) {
            val imageBitmap =
                if (filePath == null || filePath.isEmpty()) {
                    null
                } else {
                    val imgFile = File(filePath)
                    AppLogger.logger.debug("getLocalImageOrNull: returning image from: %s", filePath)
                    BitmapFactory.decodeStream(FileInputStream(imgFile))
                }

            imageBitmap
        }
    }

    suspend fun getRandomWallpaperFromApiOrNull(theme: String?, themePage: Int, dirPath: String?): Bitmap? {
        return withContext(Dispatchers.IO) {
            var bitmap: Bitmap? = null
            try {
                // The time is stamped before the request, so a failed or empty response still
                // holds off the next attempt for a full interval.
                settings.putLong("WALLPAPER_LAST_CHANGED", System.currentTimeMillis())
                val res = PhotoApiClient.getService(fastRefresh).searchPhotos(theme, 1, themePage)
                // Only the first photo's medium URL is used; an empty photo list throws, is caught
                // below and yields null.
                if (res.isSuccessful()) {
                    (res.body() as PhotosResponse?)?.photos?.get(0)?.src?.medium?.let { url ->
                        currentImageUrl = url
                        settings.putString("WALLPAPER_IMAGE_URL", url)
                        val image = BitmapFactory.decodeStream(URL(url).openConnection()?.getInputStream())
                        storeDailyImage(dirPath, image, "dailyImage.png")
                        bitmap = image
                    }
                }
            } catch (e: Throwable) {
                AppLogger.logger.e(e, "An Error Occurred in getRandomWallpaper")
            }
            bitmap
        }
    }
}
