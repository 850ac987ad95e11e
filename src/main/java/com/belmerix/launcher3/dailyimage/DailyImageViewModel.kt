/*
 * Exposes the wallpaper bitmap and its source URL as LiveData, filled either from the locally
 * saved file or from a fresh download through DailyImageRepository. Values are posted, so they can
 * be set from the coroutine's thread, and viewModelScope cancels pending loads when the ViewModel
 * is cleared. Instances come from the nested factory, which passes in the repository and settings.
 */
package com.belmerix.launcher3.dailyimage

import android.graphics.Bitmap

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope

import app.games.AppLogger
import app.games.AppSettings

import java.io.File

import kotlinx.coroutines.launch

class DailyImageViewModel(private val dailyImageRepository: DailyImageRepository, private val settings: AppSettings) :
    ViewModel() {

    companion object

    private val imageUrlData = MutableLiveData<String>()
    private val bitmapData = MutableLiveData<Bitmap>()

    val bitmapLiveData: LiveData<Bitmap>
        get() = bitmapData

    val imageUrlLiveData: LiveData<String>
        get() = imageUrlData

    fun getLocalImage() {
        val filePath: String? = settings.getString("WALLPAPER_FILE_PATH", "")
        // With no saved path or a missing file, both streams are cleared with null at once and no
        // coroutine is started.
        if (filePath.isNullOrEmpty() || !File(filePath).exists()) {
            AppLogger.logger.debug("getLocalImage filePath is null, empty, or file doesn't exist")
            bitmapData.postValue(null)
            imageUrlData.postValue(null)
            return
        }

        viewModelScope.launch {
            val bitmap: Bitmap? = dailyImageRepository.getLocalImageOrNull(filePath)
            AppLogger.logger.debug("getLocalImage obtained, posting it")
            bitmapData.postValue(bitmap)

            // An empty stored URL is posted as null, so observers see a single empty value for
            // both cases.
            val imageUrl = settings.getString("WALLPAPER_IMAGE_URL", "")
            if (imageUrl.isNullOrEmpty()) {
                imageUrlData.postValue(null)
            } else {
                imageUrlData.postValue(imageUrl)
            }
        }
    }

    fun shouldUpdateImage(fastRefresh: Boolean): Boolean {
        return dailyImageRepository.shouldUpdateDailyImage(fastRefresh)
    }

    fun updateDailyVerseImage(dirPath: String?) {
        viewModelScope.launch {
            // Searches the fixed theme "bible" on page 1; the URL is read after the call, so after
            // a failure the bitmap is null while the previously set URL is posted again.
            val bitmap: Bitmap? = dailyImageRepository.getRandomWallpaperFromApiOrNull("bible", 1, dirPath)
            bitmapData.postValue(bitmap)
            imageUrlData.postValue(dailyImageRepository.currentImageUrl)
        }
    }

    class ViewModelFactory(
        private val dailyImageRepository: DailyImageRepository,
        private val settings: AppSettings
    ) : ViewModelProvider.NewInstanceFactory() {

        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return DailyImageViewModel(dailyImageRepository, settings) as T
        }
    }
}
