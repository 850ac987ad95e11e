/*
 * Keeps a reading plan under construction in LiveData: the ordered days, the selected day and the
 * chosen image URL, plus a list of selectable photos fetched from a collection. Day methods change
 * the current list in place and then assign it back to days, which is what notifies observers.
 * loadOtherImages fills the photo list, and selectImage relies on that having succeeded first.
 */
package com.belmerix.launcher3.createyourownplan

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.belmerix.api.pexels.model.PhotosResponse
import com.belmerix.common_library.networking.ApiResponse
import com.belmerix.common_library.networking.ShareApiService
import com.belmerix.common_library.networking.safeCall
import com.belmerix.common_library.share.data.models.SelectableUiPhotoModel
import com.belmerix.common_library.share.data.models.toSelectableUiModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.games.AppLogger
import app.games.VerseRef

@HiltViewModel
class PlanItineraryViewModel @Inject constructor(
    private val shareApi: ShareApiService
) : ViewModel() {

    private val _otherImages = MutableLiveData<List<SelectableUiPhotoModel>>()

    /**
     * Emits only when a new list is not equal to the previous one, so reloading equal content does
     * not notify again.
     */
    val otherImages: LiveData<List<SelectableUiPhotoModel>> = _otherImages.distinctUntilChanged()

    private val days = MutableLiveData<List<VerseRef>>()
    private val selectedDay = MutableLiveData<VerseRef>()
    private val selectedUrl = MutableLiveData<String>()

    init {
        // Starts with an empty ArrayList, which keeps the !! reads and MutableList casts below
        // from failing.
        days.value = ArrayList()
    }

    fun addDay(day: VerseRef) {
        if (days.value != null) {
            val newDays = days.value!! as MutableList<VerseRef>
            // Day numbers are one-based: with 2 days, the added day gets 3.
            day.setDayNumber(newDays.size + 1)
            newDays.add(day)
            // Assigning the same list object still notifies, since setValue dispatches without
            // comparing values.
            days.value = newDays
        } else {
            val newDays = ArrayList<VerseRef>()
            day.setDayNumber(0)
            newDays.add(day)
            days.value = newDays
        }
    }

    fun removeDay(position: Int) {
        val updatedDays = days.value!! as MutableList<VerseRef>
        // Positions at or past the end are ignored and leave the list unchanged.
        if (position < updatedDays.size) {
            updatedDays.removeAt(position)
            days.value = updatedDays
        }
    }

    fun getDayAt(index: Int?): VerseRef? {
        val days = days.value!!
        // An empty list returns null; otherwise index must be non-null and in range.
        return if (days.isEmpty()) {
            null
        } else {
            days[index!!]
        }

    }

    fun selectDay(position: Int?) {
        // Null clears the selection, which is how a new day is started.
        if (position == null) {
            selectedDay.value = null
        } else {
            val day = days.value!![position]
            selectedDay.value = day
        }

    }

    fun selectImage(url: String) {
        // Requires the photo list to be loaded; only images whose thumbnail equals url end up
        // selected and the rest are cleared, and notifyChange is called on each one.
        val selectedDayImages = _otherImages.value!!
        for (image in selectedDayImages) {
            image.selected = image.thumbnail == url
            image.notifyChange()
        }
        selectedUrl.value = url
    }

    fun replaceDay(position: Int, day: VerseRef) {
        val updatedDays = days.value!! as MutableList<VerseRef>
        // Removing and then inserting at the same position keeps the size and order; position must
        // be in range.
        updatedDays.removeAt(position)
        updatedDays.add(position, day)
        days.value = updatedDays
    }

    fun getDays(): LiveData<List<VerseRef>> {
        return days
    }

    fun getSelectedUrl(): LiveData<String> {
        return selectedUrl
    }

    fun loadOtherImages() {
        // Runs on the main dispatcher so results can be set with value. A success replaces the
        // photo list, while an exception or failure is only logged and leaves the previous list in
        // place.
        viewModelScope.launch(Dispatchers.Main) {
            val photosResponse = safeCall {
                shareApi.getPhotosFromCollection("1chvvwl")
            }

            when (photosResponse) {
                is ApiResponse.Success -> {
                    val photosResponseData = photosResponse.data as PhotosResponse
                    // photos must be non-null; the sort puts photos that are not tall first.
                    val photos = photosResponseData.photos!!.sortedWith(PhotoOrderComparator())
                    val selectablePhotos = photos.map {
                        it.toSelectableUiModel()
                    }
                    _otherImages.value = selectablePhotos
                }
                is ApiResponse.Exception -> {
                    AppLogger.log("Exception when getting other images in ${javaClass.simpleName} - e:${photosResponse.exception}")
                }
                is ApiResponse.Failure -> {
                    AppLogger.log("Failure when getting other images in ${javaClass.simpleName} - code:${photosResponse.code}")
                }
            }
        }
    }
}
