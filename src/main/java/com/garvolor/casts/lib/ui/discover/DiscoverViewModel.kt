/*
 * Builds the discover screen's rows from podcast lists pushed through a media service connection
 * and from a genre list read from the repository. At construction it subscribes the trending,
 * queue and home callbacks, each of which is given its own LiveData. discoverItems rebuilds the
 * ordered rows whenever one of its sources changes. initializeGenreSelection must run before the
 * genre row appears, because it seeds genreList and selects the first genre through displayGenre.
 * displayGenre keeps one genre subscription at a time, and onCleared releases the subscriptions on
 * the same connection.
 */
package com.garvolor.casts.lib.ui.discover

import androidx.core.os.bundleOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.garvolor.casts.lib.MediaItemData
import com.garvolor.casts.lib.R
import com.garvolor.casts.lib.ui.genre.GenreAdapterItem
import com.garvolor.casts.lib.util.createSubscriptionCallback
import com.garvolor.casts.mediaplayer.common.PodcastServiceConnection
import com.garvolor.casts.mediaplayer.database.PodcastRepository
import com.garvolor.casts.mediaplayer.network.PodcastApiStatus
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import app.games.AppLogger
import shared.DiscoverItem
import app.games.Genre
import shared.GenreSelectionAdapter
import shared.LiveDataCombiner

internal open class DiscoverViewModel(
    podcastServiceConnection: PodcastServiceConnection,
    private val podcastRepository: PodcastRepository
) : ViewModel() {

    // region State

    val loading = MutableLiveData<Boolean>().apply { value = false }

     /**
      * Each of these is handed to createSubscriptionCallback below, and no other code in this
      * class assigns them.
      */
     private val trendingPodcasts = MutableLiveData<List<MediaItemData>>()
     private val genrePodcasts = MutableLiveData<List<MediaItemData>>()
     private val queuePodcasts = MutableLiveData<List<MediaItemData>>()
     private val homePodcasts = MutableLiveData<List<MediaItemData>>()

     /**
      * Chip state for the genre row has one entry per genre name, and the flag is true only for
      * the current genre.
      */
     private val genreList = MutableLiveData<List<GenreSelectionAdapter.GenreSelection>>()
     /**
      * Holds the name last passed to displayGenre or to gotToGenreMore; it is null before either
      * is called.
      */
     private var selectedGenre: String? = null

     /**
      * Holds the last list the repository flow emitted. It is null until the first emission, or
      * after the flow emits null.
      */
     private var genres: List<Genre>? = null

    fun initializeGenreSelection() {
        viewModelScope.launch {
            // Failures are swallowed, so collection just ends and the genre row keeps its last
            // state.
            podcastRepository.getBookmarksFlow()
                .catch {
                    // Errors from the genre flow are ignored
                }
                .collect(object : FlowCollector<List<Genre>?> {
                    override suspend fun emit(value: List<Genre>?) {
                        genres = value
                        value?.let {
                            val genreSelections =
                                it.mapIndexed { index, genre -> GenreSelectionAdapter.GenreSelection(genre.name, index == 0) }
                            if (genreSelections.isNotEmpty()) {
                                    // This is assigned with value rather than postValue, so
                                    // displayGenre on the next line already reads this list when
                                    // it rebuilds the flags.
                                    genreList.value = genreSelections
                                // Every emission selects the first genre again, which replaces any
                                // choice made earlier.
                                genreSelections.firstOrNull()?.name?.let { it1 -> displayGenre(it1) }
                            }
                        }
                    }
                })
        }
    }

    // Top options
    private val topOptions: List<TopOptionsAdapter.TopOption> = createTopOptions()

    private fun createTopOptions(): List<TopOptionsAdapter.TopOption> = listOf(
        TopOptionsAdapter.TopOption("My List", R.drawable.ic_my_list, TopOptionsAdapter.TopOptionDestination.MY_LIST),
        TopOptionsAdapter.TopOption("Top 100", R.drawable.ic_top_100, TopOptionsAdapter.TopOptionDestination.TOP_100),
        TopOptionsAdapter.TopOption("Categories", R.drawable.ic_categories, TopOptionsAdapter.TopOptionDestination.CATEGORIES),
        TopOptionsAdapter.TopOption("New", R.drawable.ic_new, TopOptionsAdapter.TopOptionDestination.NEW),
    )

    // Create LiveData to hold different types of data items
    val discoverItems: LiveData<List<DiscoverItem>> = LiveDataCombiner.combine(
        trendingPodcasts,
        genreList,
        genrePodcasts,
        homePodcasts
    ) { trending, genres, genrePods, home ->
        val items = mutableListOf<DiscoverItem>()

        // Add combined home and trending items
        val carouselData = home?.take(5).orEmpty() + trending.orEmpty()
        // Home contributes at most 5 entries ahead of trending, and duplicate mediaIds keep their
        // first occurrence. For example, 5 home items plus 10 trending items with 2 shared ids
        // give 13 unique items, which are cut to 10.
        val carouselItems = carouselData.distinctBy { it.mediaId }.take(10)
        if (carouselItems.isNotEmpty()) {
            items.add(
                DiscoverItem(
                    data =carouselItems,
                    viewType = 6,
                    status =  PodcastApiStatus.DONE
                )
            )
        }

        // Add top options
        items.add(
            DiscoverItem(
                data = topOptions,
                viewType = 7,
                status =  PodcastApiStatus.DONE
            )
        )

        // Add trending items
        val trendingData = trending.orEmpty().take(5)
        // This row repeats the first 5 trending entries, which also appear in the carousel after
        // the home items.
        if (trendingData.isNotEmpty()) {
            items.add(
                DiscoverItem(
                    data = trendingData,
                    viewType = 1,
                    status = PodcastApiStatus.DONE
                )
            )
        }

        // Add genre items
        if (!genres.isNullOrEmpty()) {
            // Here genres is the genreList chip list, which shadows the genres field that holds
            // the repository's Genre objects.
            items.add(
                DiscoverItem(
                    data = genres,
                    viewType = 2,
                    status =  PodcastApiStatus.DONE
                )
            )
        }

        // Add genre podcasts
        val genrePodData = genrePods.orEmpty()
        if (genrePodData.isNotEmpty()) {
            items.add(
                DiscoverItem(
                    data = genrePodData,
                    viewType = 3,
                    status =  PodcastApiStatus.DONE
                )
            )
        }

        // Rows come out in the order carousel, top options, trending, genre chips, genre podcasts.
        // When every source is empty, only the top options row is present.
        items
    }

    /**
     * selectPodcast and clearSelectedPodcast set this, and observers see null after a clear.
     */
    private val _selectedPodcast = MutableLiveData<MediaItemData?>()
    val selectedPodcast: LiveData<MediaItemData?> get() = _selectedPodcast
    private val _selectedGenreItem = MutableLiveData<GenreAdapterItem?>()
    val selectedGenreItem: LiveData<GenreAdapterItem?> get() = _selectedGenreItem

    fun clearGenreItem() {
        _selectedGenreItem.value = null
    }

    fun clearSelectedPodcast() {
        _selectedPodcast.value = null
    }

    fun selectPodcast(podcast: MediaItemData) {
        _selectedPodcast.value = podcast
    }

    /**
     * A non-null argument replaces selectedGenre without changing any subscription, while null
     * keeps the current name.
     */
    fun gotToGenreMore(genre: String? = null) {
        if (genre != null) {
            selectedGenre = genre
        }
        // This becomes null when genres has not loaded yet or when no genre has that name.
        _selectedGenreItem.value = genres
            ?.firstOrNull { it.name == selectedGenre }
            ?.let { GenreAdapterItem.create(it, null) }
    }

    // endregion

    // region Callbacks

    private val trendingCallback = createSubscriptionCallback(trendingPodcasts, 10, true)
    private val homeCallback = createSubscriptionCallback(homePodcasts, 10)
    private val queueCallback = createSubscriptionCallback(queuePodcasts, 4)
    private val genreCallback = createSubscriptionCallback(genrePodcasts, 5)

    // endregion

    private val serviceConnection = podcastServiceConnection.also {
        // The callbacks must stay declared above this initializer, because Kotlin initializes
        // properties in declaration order.
        it.subscribe("__TRENDING__", trendingCallback)
        it.subscribe("__QUEUE__", queueCallback)
        it.subscribe("__HOME__", homeCallback)
    }

    /**
     * The command carries the genre name under the "mediaId" key.
     */
    private fun sendAddGenreCommand(mediaId: String) {
        serviceConnection.sendCommand(
            "com.garvolor.casts.mediaplayer.COMMAND.ADD.GENRE.LIST",
            bundleOf("mediaId" to mediaId)
        )
    }

    fun displayGenre(genre: String) {
        AppLogger.instance.log("displayGenre: %s", genre)
        // Nothing is unsubscribed while selectedGenre is null or blank. Calling this with the
        // current genre unsubscribes the same key and then subscribes it again.
        selectedGenre.let {
            if (!it.isNullOrBlank()) {
                serviceConnection.unsubscribe("__GENRE__" + selectedGenre, genreCallback)
            }
        }
        selectedGenre = genre
        genreList.value?.let { list ->
            val newList = list.map { GenreSelectionAdapter.GenreSelection(it.name, it.name == genre) }
            // postValue applies later on the main thread, so discoverItems sees the new flags only
            // after this call returns.
            genreList.postValue(newList)
        }
        // The key is the prefix plus the raw name, so "News" subscribes "__GENRE__News".
        serviceConnection.subscribe("__GENRE__" + genre, genreCallback)
        sendAddGenreCommand(genre)
    }

    /** Asks the service for the trending row again (the retry of a failed load). */
    fun reload() {
        serviceConnection.sendCommand("com.garvolor.casts.mediaplayer.COMMAND.TRENDING", null)
    }

    fun setLoading(isLoading: Boolean) {
        // postValue lets any thread call this, and observers get the value later on the main
        // thread.
        loading.postValue(isLoading)
    }

    override fun onCleared() {
        super.onCleared()
        // Releases the three keys subscribed at construction, plus the genre key built from the
        // current selectedGenre.
        with(serviceConnection) {
            unsubscribe("__TRENDING__", trendingCallback)
            unsubscribe("__QUEUE__", queueCallback)
            unsubscribe("__HOME__", homeCallback)
            unsubscribe("__GENRE__" + selectedGenre, genreCallback)
        }
    }

    class ViewModelFactory(
        private val podcastServiceConnection: PodcastServiceConnection,
        private val podcastRepository: PodcastRepository
    ) :
        ViewModelProvider.NewInstanceFactory() {
        /**
         * The cast is unchecked, so a DiscoverViewModel is returned whatever modelClass is
         * requested.
         */
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>) =
            DiscoverViewModel(
                podcastServiceConnection,
                podcastRepository
            ) as T
    }
}
