/*
 * Supplies a podcast list view model for a single media id. Its Factory passes the id and the
 * service connection into the constructor.
 */
package app.games

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.garvolor.casts.lib.ui.PodcastListViewModel
import com.garvolor.casts.mediaplayer.common.PodcastServiceConnection

@Suppress("UNCHECKED_CAST")
class PodcastMediaViewModel(
    mediaId: String,
    podcastServiceConnection: PodcastServiceConnection
) : PodcastListViewModel(
    podcastServiceConnection,
    mediaId,
    false
) {

    class Factory(
        private val mediaId: String,
        private val podcastServiceConnection: PodcastServiceConnection
    ) : ViewModelProvider.NewInstanceFactory() {
        /**
         * The unchecked cast ignores modelClass, so it only holds when PodcastMediaViewModel or
         * one of its supertypes is requested.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return PodcastMediaViewModel(mediaId, podcastServiceConnection) as T
        }
    }
}
