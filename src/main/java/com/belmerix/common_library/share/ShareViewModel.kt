/*
 * Holds the share screen's state as LiveData that the screen can observe, plus plain fields for
 * the text settings. A new background comes from one of three collection loaders, or from a caller
 * passing a URL or a bitmap directly. The collection loaders get photos through loadPhotos, which
 * wraps the API call in safeCall. Each then either fills otherImages or hands a photo's fullsize
 * URL and its attribution text to downloadMainImage. That method loads the bitmap off the main
 * thread and installs it through setLocalBitmap. A later crop replaces only the shown image,
 * through setCropImage.
 */
package com.belmerix.common_library.share

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.games.AppLogger
import app.games.ImageLoader
import com.belmerix.api.pexels.model.Photo
import com.belmerix.common_library.helpers.SaveImageHelper
import com.belmerix.common_library.networking.ApiResponse
import com.belmerix.common_library.networking.ShareApiService
import com.belmerix.common_library.networking.safeCall
import com.belmerix.common_library.share.data.ShareInfo
import com.belmerix.common_library.share.data.models.UiPhotoModel
import com.belmerix.common_library.share.data.models.toUiModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * State of the share-a-verse screen: what is shared ([info]), the message, the background image
 * (as downloaded, and as shown after a crop), its attribution, the other backgrounds of the
 * collection and the text settings kept across recreation.
 */
@HiltViewModel
class ShareViewModel @Inject constructor(
    private val api: ShareApiService,
    private val saveImageHelper: SaveImageHelper
) : ViewModel() {

    private var _info: ShareInfo? = null
    /**
     * The !! throws NullPointerException until setInfo has run; nothing here restores the value
     * when the view model is created again, so check isInfoAvailable wherever the order is not
     * sure.
     */
    val info: ShareInfo get() = _info!!
    val isInfoAvailable: Boolean get() = _info != null

    private val _messageText = MutableLiveData<String>()
    val messageText: LiveData<String> = _messageText

    /** The background as shown (cropped when a crop was made). */
    private val _mainImage = MutableLiveData<Bitmap>()
    val mainImage: LiveData<Bitmap> = _mainImage

    /** The background as loaded, which the crop screen works on. */
    private val _downloadedImage = MutableLiveData<Bitmap>()
    val downloadedImage: LiveData<Bitmap> = _downloadedImage

    private val _photoAttribution = MutableLiveData<String?>()
    val photoAttribution: LiveData<String?> = _photoAttribution

    private val _otherImages = MutableLiveData<List<UiPhotoModel>>()
    val otherImages: LiveData<List<UiPhotoModel>> = _otherImages

    /**
     * Plain fields rather than LiveData, so setting them notifies no observer; they last as long
     * as the view model, which keeps them across configuration changes.
     */
    var spinnerSelection: Int = 2
    var textStylingFlags: Int = 0
    var paintFlag: Int = 0
    var textSize: Float = 20f
    var verticalBias: Float = 0.5f
    /**
     * Null while no crop is in effect; setLocalBitmap clears it, so a new background never carries
     * the previous crop.
     */
    var cropRect: Rect? = null

    /**
     * Must run before info is read; the value stays until it is set again.
     */
    fun setInfo(info: ShareInfo) {
        _info = info
    }

    fun setMessageText(text: String) {
        _messageText.value = text
    }

    /**
     * Installs a fresh background: both the shown image and the crop source become bitmap, and the
     * attribution is cleared. It uses LiveData.setValue, so it must be called on the main thread.
     */
    fun setLocalBitmap(bitmap: Bitmap) {
        cropRect = null
        _downloadedImage.value = bitmap
        _mainImage.value = bitmap
        _photoAttribution.value = null
    }

    /**
     * A null bitmap keeps the shown image and only records rect; rect is stored as given, so
     * passing null also clears the crop.
     */
    fun setCropImage(bitmap: Bitmap?, rect: Rect?) {
        cropRect = rect
        bitmap?.let { _mainImage.value = it }
    }

    /** Loads the image at [url] as the new background; an empty [attribution] hides the attribution button. */
    fun downloadMainImage(context: Context, url: String, attribution: String) {
        // The coroutine keeps only the application context, so an activity that finishes is not
        // held while the image loads.
        val appContext = context.applicationContext
        viewModelScope.launch {
            try {
                // The load runs on Dispatchers.IO; after withContext the code is back on
                // viewModelScope's main dispatcher, where setValue is allowed.
                val bitmap = withContext(Dispatchers.IO) {
                    ImageLoader.with(appContext).asBitmap().load(url).submit().get()
                }
                // setLocalBitmap clears the attribution, so the new attribution has to be set
                // after it; in the other order it would be wiped.
                setLocalBitmap(bitmap)
                _photoAttribution.value = attribution.ifEmpty { null }
            } catch (e: Exception) {
                AppLogger.log("downloadMainImage: $url failed, $e")
            }
        }
    }

    /**
     * For photographer "Ann", source "Pexels" and link "L" this gives "Photo by Ann on Pexels" and
     * "L" on a second line.
     */
    fun formatAttributionString(photo: UiPhotoModel): String =
        "Photo by ${photo.attributionPhotographer} on ${photo.attributionSource}\n${photo.attributionLink}"

    fun getOtherImages(collectionId: String) {
        viewModelScope.launch {
            // A failed call gives null and leaves the list as it was; a success without photos
            // posts an empty list.
            loadPhotos { api.getPhotosFromCollection(collectionId) }?.let { photos ->
                _otherImages.value = photos.map { it.toUiModel() }
            }
        }
    }

    /** Fills the other images from the collection and takes its first photo as the background. */
    fun getOtherImagesAndSetDefault(context: Context, collectionId: String) {
        viewModelScope.launch {
            val photos = loadPhotos { api.getCollection(collectionId) } ?: return@launch
            val models = photos.map { it.toUiModel() }
            _otherImages.value = models
            // An empty collection posts an empty list and downloads nothing; the download starts
            // its own coroutine, so this one ends before the image arrives.
            models.firstOrNull()?.let { downloadMainImage(context, it.fullsize, formatAttributionString(it)) }
        }
    }

    /** Takes a random photo of the collection as the background. */
    fun getRandomInitialImage(context: Context, collectionId: String) {
        viewModelScope.launch {
            // randomOrNull picks one of the returned photos, or null for an empty list, so a
            // failed call or an empty result leaves the background unchanged.
            val photo = loadPhotos { api.getRandomFromCollection(collectionId) }?.randomOrNull() ?: return@launch
            val model = photo.toUiModel()
            downloadMainImage(context, model.fullsize, formatAttributionString(model))
        }
    }

    /**
     * Success gives the response's photos, with a missing list turned into an empty one; Failure
     * and Exception are logged and give null, which every caller takes as "change nothing".
     */
    private suspend fun loadPhotos(call: suspend () -> retrofit2.Response<com.belmerix.api.pexels.model.PhotosResponse>): List<Photo>? =
        when (val response = safeCall(call)) {
            is ApiResponse.Success -> response.data.photos.orEmpty()
            is ApiResponse.Failure -> null.also { AppLogger.log("ShareViewModel: photos failed, code ${response.code}") }
            is ApiResponse.Exception -> null.also { AppLogger.log("ShareViewModel: photos failed, ${response.exception}") }
        }
}
