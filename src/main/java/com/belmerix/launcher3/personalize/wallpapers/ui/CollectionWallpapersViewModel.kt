/*
 * Exposes the repository download to the UI as LiveData that holds the saved image Uri.
 */
package com.belmerix.launcher3.personalize.wallpapers.ui

import android.content.Context
import android.net.Uri

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.belmerix.api.pexels.model.Photo

import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@HiltViewModel
class CollectionWallpapersViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    private val repository: CollectionWallpapersRepository
): ViewModel() {

    /**
     * Each call returns a new LiveData that gets one value. Any exception, including a failed
     * request or cancellation when the ViewModel is cleared, is posted as Uri.EMPTY instead of
     * being thrown.
     */
    fun download(wallpaper: Photo): LiveData<Uri> {
        val data = MutableLiveData<Uri>()
        viewModelScope.launch(Dispatchers.Main) {
            try {
                data.postValue(repository.download(wallpaper))
            } catch (ex: Exception) {
                data.postValue(Uri.EMPTY)
            }
        }
        return data
    }

}
