/*
 * Holds podcast screen state. The repository's bookmarks flow is exposed as LiveData, and the API
 * status starts as LOADING and becomes DONE once markDone is called.
 */
package app.games

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asLiveData
import com.garvolor.casts.mediaplayer.database.PodcastRepository
import com.garvolor.casts.mediaplayer.network.PodcastApiStatus

class PodcastViewModel(podcastRepository: PodcastRepository) : ViewModel() {

    /**
     * Builds a PodcastViewModel whatever class is requested, so it should only be asked for that
     * type.
     */
    class Factory(private val podcastRepository: PodcastRepository) : ViewModelProvider.NewInstanceFactory() {
        @Suppress("unchecked_cast")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return PodcastViewModel(podcastRepository) as T
        }
    }

    private val _apiStatus = MutableLiveData<PodcastApiStatus>()
    /**
     * asLiveData collects the flow while the LiveData has active observers.
     */
    private val _podcasts = podcastRepository.getBookmarksFlow().asLiveData()

    init {
        _apiStatus.value = PodcastApiStatus.LOADING
    }

    val podcasts: LiveData<List<Genre>?>
        get() = _podcasts


    val apiStatus: LiveData<PodcastApiStatus>
        get() = _apiStatus

    fun markDone() {
        _apiStatus.value = PodcastApiStatus.DONE
    }
}
