/*
 * Wraps the category and category-offer requests as LiveData results, each fetched by a coroutine
 * on the IO dispatcher in viewModelScope. Every call creates a new LiveData and coroutine, and
 * runCatching turns any exception from the repository into a failed Result instead of throwing it.
 */
package com.belmerix.apps.cpa.ui

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import retrofit2.Response as ApiResponse
import app.games.CpaRepositoryProvider
import com.belmerix.apps.cpa.model.CpaOffersCategory
import com.belmerix.apps.cpa.model.CpaOffersResponse
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@HiltViewModel
class TabbedMarketViewModel @Inject constructor(
    @ApplicationContext private val context: Context
) : ViewModel() {

    /**
     * Obtained once for each view model instance, from the application context.
     */
    private val repository = CpaRepositoryProvider.repositoryFor(context.applicationContext)

    fun getAllCpaCategories(): LiveData<Result<ApiResponse<Array<CpaOffersCategory>>>> {
        val liveData = MutableLiveData<Result<ApiResponse<Array<CpaOffersCategory>>>>()
        viewModelScope.launch(Dispatchers.IO) {
            // postValue is needed because this runs off the main thread; observers then get the
            // value on the main thread.
            liveData.postValue(runCatching { repository.getAllCategories() })
        }
        return liveData
    }

    fun getAppCpaSubCategory(
        categoryId: Int,
        page: Int,
        resultId: String?,
    ): LiveData<Result<ApiResponse<CpaOffersResponse>>> {
        val liveData = MutableLiveData<Result<ApiResponse<CpaOffersResponse>>>()
        // The request belongs to viewModelScope and is cancelled when the view model is cleared.
        viewModelScope.launch(Dispatchers.IO) {
            liveData.postValue(runCatching {
                repository.getCategoryOffers(categoryId, page, resultId)
            })
        }
        return liveData
    }
}
