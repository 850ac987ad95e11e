/*
 * Exposes the repository's article stream as LiveData and starts a repository refresh for one
 * screen name on creation; the nested factory supplies both constructor arguments.
 */
package com.belmerix.launcher3.devotionals

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class DevotionalsListViewModel(
    private val repository: DevotionalRepository,
    private val screenName: String
) : ViewModel() {

    /**
     * Collected only while observed, so refreshed articles reach the UI through this stream, not
     * through updateDevotionals.
     */
    val devotionals: LiveData<List<DevotionalArticle>> = repository.articles.asLiveData()

    init {
        updateDevotionals()
    }

     /**
      * Launched in viewModelScope, so a pending refresh is cancelled when the view model is
      * cleared.
      */
     fun updateDevotionals(){
       viewModelScope.launch {
           repository.tryAndUpdateDevotionalsStored(screenName)
         }
     }


    class Factory2(
        private val repository: DevotionalRepository,
        private val screenName: String,
    ) : ViewModelProvider.NewInstanceFactory() {
        override fun <T : ViewModel> create(modelClass: Class<T>): T = DevotionalsListViewModel(repository, screenName) as T
    }
}
