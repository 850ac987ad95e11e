/*
 * Builds the list shown on a podcast's details screen and sends favorite and notification changes
 * for it. The list draws on episodes loaded by a media-browser subscription, the repository's
 * followed-podcast flow, feed metadata, and the search, filter, sort and visibility values set
 * from outside. init subscribes to the podcast's media id and observes playback state forever, and
 * onCleared removes both. Playback changes rewrite each episode's play or pause icon. Whenever any
 * of seven sources emits, displayList is rebuilt as a podcast header item, a filter/sort header
 * and then the filtered, sorted episodes.
 */
package com.garvolor.casts.lib.ui.podcastdetails

import android.app.Application
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.net.Uri
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.FilterSortHeader
import app.NothingPlaying
import app.PlayState
import com.garvolor.casts.lib.MediaItemData
import com.garvolor.casts.lib.R
import com.garvolor.casts.lib.util.createSubscriptionCallback
import com.garvolor.casts.mediaplayer.common.PodcastServiceConnection
import com.garvolor.casts.mediaplayer.database.PodcastRepository
import com.garvolor.casts.mediaplayer.network.rss.RssFeedParsingStatus
import kotlinx.coroutines.launch

/**
 * ViewModel for PodcastDetails.
 */
class PodcastDetailsViewModel(
    app: Application,
    private val podcastServiceConnection: PodcastServiceConnection,
    private val podcastRepository: PodcastRepository,
    private val selectedPodcast: MediaItemData
) : AndroidViewModel(app) {

    /**
     * Starts as LOADING so the screen can show progress until the subscription continuation posts
     * DONE; nothing in this class sets it back to LOADING.
     */
    private val loadingStatus: MutableLiveData<RssFeedParsingStatus> = MutableLiveData<RssFeedParsingStatus>().apply {
        value = RssFeedParsingStatus.LOADING
    }
    /**
     * Last PlayState posted by playbackStateObserver; getPlayStateIcon falls back to it when no
     * state is passed in.
     */
    private val nowPlaying = MutableLiveData<PlayState>()
    /**
     * Filled by subscriptionCallback and replaced by refreshEpisodeIcons; it stays null until the
     * first load, which the list builder treats the same as empty.
     */
    private val episodes = MutableLiveData<List<MediaItemData>>()

    /**
     * A non-null value from this flow marks the header item as followed and supplies its
     * followedId.
     */
    private val podcast = podcastRepository.getPodcastFlow(selectedPodcast.mediaId).asLiveData()

    private val metadata = MutableLiveData<FeedMetadata>()
    private val searchQuery = MutableLiveData<String?>()
    private val filterBy = MutableLiveData(FilterBy.ALL)
    private val sortBy = MutableLiveData(SortBy.DEFAULT)

    private val visible = MutableLiveData(true)

    /**
     * Starts null until setSelectedEpisode posts a value; toggleFavorite reads it.
     */
    private val selectedEpisode = MutableLiveData<MediaItemData?>().apply {
        value = null
    }

    // The UI observes this
    private val displayList = episodes.combineLatest(
        podcast,
        metadata,
        searchQuery,
        sortBy,
        filterBy,
        visible,
    ) {
        // Any parameter may be null, because the combiner passes raw LiveData values, including
        // sources such as metadata or searchQuery that have not emitted yet.
        episodes,
        podcast,
        metadata,
        query,
        sort,
        filter,
        visible,
        ->
        val list = mutableListOf<Any>()
        // The first item is always the selected podcast, with follow state, visibility and feed
        // metadata applied inside apply to the result of copy().
        list.add(
            selectedPodcast.copy().apply {
                if (podcast != null) {
                    followed = true
                    followedId = podcast.podcastId
                }
                if (visible != null) {
                    this.visible = visible
                }
                if (metadata != null) {
                    description = metadata.description
                    webLink = metadata.weblink
                    albumArtUri = metadata.albumArtUri
                }
            },
        )

        // The second item is always the filter/sort header. Its count uses all episodes before
        // filtering: 40 episodes with 3 favorites under FAVORITE still shows 40, and the count is
        // blank while episodes is null.
        list.add(
            FilterSortHeader(
                (episodes?.size?.toString() ?: "").let { app.getString(R.string.podcast_episodes_count, it) },
                filter,
                sort,
                if ((filter == FilterBy.ALL) && (sort == SortBy.DEFAULT)) {
                    // There is no tint when both choices are at their defaults, so the tint
                    // appears only while a filter or sort is active.
                    null
                } else {
                    PorterDuffColorFilter(
                        ContextCompat.getColor(app, R.color.podcast_filter_active),
                        PorterDuff.Mode.SRC_IN
                    )
                },
            )
        )

        // Episode rows are added only when the list is non-empty; otherwise the result holds just
        // the two header items.
        episodes.let { eps ->
            if (!eps.isNullOrEmpty()) {
                // A null or blank query turns title matching off, so each filter then keeps items
                // by its own test alone.
                val searching = (query?.isNotBlank() == true)
                val filtered = when (filter) {
                    // A null filter is treated as ALL.
                    FilterBy.ALL, null -> eps.filter { !searching || it.matchesTitle(query) }
                    FilterBy.FAVORITE -> {
                        eps.filter {
                            (!searching || it.matchesTitle(query)) && (it.isFavorite == true)
                        }
                    }
                    FilterBy.UN_PLAYED -> {
                        eps.filter {
                            (!searching || it.matchesTitle(query)) && !it.isPlayed
                        }
                    }
                    FilterBy.DOWNLOADED -> {
                        eps.filter {
                            (!searching || it.matchesTitle(query)) && (it.downloadUri != null)
                        }
                    }
                }
                // Any other sort value, including DEFAULT and null, uses DefaultOrderComparator.
                when (sort) {
                    SortBy.NEWEST_FIRST -> {
                        list.addAll(
                            filtered.sortedWith(NewestFirstComparator())
                        )
                    }
                    SortBy.OLDEST_FIRST -> {
                        list.addAll(
                            filtered.sortedWith(OldestFirstComparator())
                        )
                    }
                    else -> {
                        list.addAll(
                            filtered.sortedWith(DefaultOrderComparator())
                        )
                    }
                }
            }
        }

        return@combineLatest list
    }

    /**
     * Returns the pause icon only when the given state, or else nowPlaying's last value, names
     * this media id and is playing. With state (ep5, playing), ep5 gets pause and ep6 gets play;
     * with no state at all, every item gets play.
     */
    private fun getPlayStateIcon(mediaId: String?, playState: PlayState? = null): Int {
        return (playState ?: nowPlaying.value)?.let {
            if (it.mediaId == mediaId && it.isPlaying) {
                R.drawable.ic_pause
            } else {
                R.drawable.ic_play
            }
        } ?: R.drawable.ic_play
    }

    /**
     * Loaded children go into episodes with icons from the current play state, and the metadata
     * item goes to updateMetadata; the continuation marks the podcast seen and sets loadingStatus
     * to DONE.
     */
    private val subscriptionCallback = createSubscriptionCallback(
        episodes,
        getPlayStateIcon = { getPlayStateIcon(it.mediaId) },
        metadata = { updateMetadata(it) },
        continuation = { _, _ ->
            updateLastSeen(selectedPodcast.mediaId)
            loadingStatus.postValue(RssFeedParsingStatus.DONE)
        },
    )

    /**
     * A null playback state or missing now-playing metadata is replaced by the NothingPlaying
     * placeholders. Nothing is posted when the metadata has no media id. BUFFERING counts as
     * playing, so the pause icon also shows while a track loads.
     */
    private val playbackStateObserver = Observer<PlaybackStateCompat?> {
        val playbackState = it ?: NothingPlaying.playbackState()
        val metadata = podcastServiceConnection.nowPlayingMetadata.value
            ?: NothingPlaying.metadata()
        metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID)?.let { mediaId ->
            val playState = PlayState(
                mediaId,
                (playbackState.state == PlaybackStateCompat.STATE_PLAYING) ||
                    (playbackState.state == PlaybackStateCompat.STATE_BUFFERING)
            )
            nowPlaying.postValue(playState)
            // The new state is passed in directly because postValue delivers it later, so
            // nowPlaying.value could still hold the previous state at this point.
            refreshEpisodeIcons(playState)
        }
    }

    init {
        // Both the subscription and the forever observer outlive any lifecycle owner, so onCleared
        // must undo both.
        podcastServiceConnection.subscribe(selectedPodcast.mediaId, subscriptionCallback)
        podcastServiceConnection.playbackState.observeForever(playbackStateObserver)
    }

    // Update episode icons when playback state changes so play state is current
    private fun refreshEpisodeIcons(playState: PlayState?) {
        // Does nothing until episodes have loaded. It uses setValue, so it must run on the main
        // thread, where LiveData delivers playbackStateObserver's calls.
        episodes.value?.let {
            episodes.value = it.map { item ->
                item.copy(playbackRes = getPlayStateIcon(item.mediaId, playState))
            }
        }
    }

    /**
     * The description's mediaUri becomes the web link and its iconUri the album art; postValue
     * works from any thread.
     */
    private fun updateMetadata(item: MediaBrowserCompat.MediaItem) {
        metadata.postValue(
            FeedMetadata(
                item.description.description?.toString(),
                item.description.mediaUri,
                item.description.iconUri,
            )
        )
    }

    private data class FeedMetadata(
        val description: String?,
        val weblink: Uri?,
        val albumArtUri: Uri?,
    )

    /**
     * Combines seven LiveData sources; the block is re-run whenever any of them emits.
     */
    private fun <T, K, Q, S, F, L, M> LiveData<T>.combineLatest(
        other: LiveData<K>,
        third: LiveData<Q>,
        fourth: LiveData<S>,
        fifth: LiveData<F>,
        sixth: LiveData<L>,
        seventh: LiveData<M>,
        block: (T?, K?, Q?, S?, F?, L?, M?) -> List<Any>
    ) = MediatorLiveData<List<Any>>().also { mediator ->
        mediator.addSource(this) { mediator.value = block(value, other.value, third.value, fourth.value, fifth.value, sixth.value, seventh.value) }
        /**
         * Every source gets the same handler, so whichever one emits, block sees the latest value
         * of all seven. When the mediator becomes active, each source that holds a value fires, so
         * block can run several times in a row.
         */
        mediator.addSource(other) { mediator.value = block(value, other.value, third.value, fourth.value, fifth.value, sixth.value, seventh.value) }
        mediator.addSource(third) { mediator.value = block(value, other.value, third.value, fourth.value, fifth.value, sixth.value, seventh.value) }
        mediator.addSource(fourth) { mediator.value = block(value, other.value, third.value, fourth.value, fifth.value, sixth.value, seventh.value) }
        mediator.addSource(fifth) { mediator.value = block(value, other.value, third.value, fourth.value, fifth.value, sixth.value, seventh.value) }
        mediator.addSource(sixth) { mediator.value = block(value, other.value, third.value, fourth.value, fifth.value, sixth.value, seventh.value) }
        mediator.addSource(seventh) { mediator.value = block(value, other.value, third.value, fourth.value, fifth.value, sixth.value, seventh.value) }
    }

    /**
     * Blank queries collapse to null, so the builder sees a single no-search form.
     */
    fun setSearchQuery(query: String?) {
        if (query.isNullOrBlank()) {
            searchQuery.postValue(null)
        } else {
            searchQuery.postValue(query)
        }
    }

    /**
     * Flips the selected episode's favorite flag (null counts as not favorite), sends it to the
     * service and returns the new value; selectedEpisode itself is left unchanged here.
     */
    fun toggleFavorite(): Boolean {
        val favorite = !(selectedEpisode.value?.isFavorite ?: false)
        podcastServiceConnection.sendCommand(
            "com.garvolor.casts.mediaplayer.COMMAND.EPISODE.FAVORITE",
            bundleOf(
                "mediaId" to selectedEpisode.value?.mediaId,
                "com.garvolor.casts.mediaplayer.COMMAND.EPISODE.FAVORITE.VALUE" to favorite,
            )
        )
        return favorite
    }

    /**
     * Removes both registrations made in init.
     */
    override fun onCleared() {
        super.onCleared()
        podcastServiceConnection.playbackState.removeObserver(playbackStateObserver)
        podcastServiceConnection.unsubscribe(selectedPodcast.mediaId, subscriptionCallback)
    }

    fun getLoadingStatus(): LiveData<RssFeedParsingStatus> = loadingStatus
    fun getNowPlaying(): LiveData<PlayState> = nowPlaying
    fun getDisplayList(): LiveData<List<Any>> = displayList
    /**
     * Reads the current value, so this is false before the first load.
     */
    fun hasEpisodes() = !episodes.value.isNullOrEmpty()

    fun setSelectedEpisode(episode: MediaItemData) = selectedEpisode.postValue(episode)
    fun getSelectedEpisode() = selectedEpisode as LiveData<MediaItemData?>

    fun setFilterBy(filterBy: FilterBy) {
        // Uses setValue, so it must be called on the main thread; displayList is rebuilt at once
        // if it is being observed.
        this.filterBy.value = filterBy
    }

    fun getFilterBy() = filterBy.value

    fun setSortBy(sortBy: SortBy) {
        this.sortBy.value = sortBy
    }

    fun getSortBy() = sortBy.value

    /**
     * Only ever sets false, which the header item then carries as visible.
     */
    fun hideContent() = visible.setValue(false)

    class PodcastDetailsViewModelFactory(
        private val app: Application,
        private val podcastServiceConnection: PodcastServiceConnection,
        private val podcastRepository: PodcastRepository,
        private val selectedPodcast: MediaItemData
    ) : ViewModelProvider.NewInstanceFactory() {
        // The cast is unchecked: this ViewModel is returned whatever class is requested.
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return PodcastDetailsViewModel(
                app,
                podcastServiceConnection,
                podcastRepository,
                selectedPodcast,
            ) as T
        }
    }

    /**
     * Uses followedId when present, else mediaId, and writes the inverse of the current
     * notification flag, so a null or false flag turns notifications on.
     */
    fun updatePodcastNotification(mediaItemData: MediaItemData) {
        viewModelScope.launch {
            podcastRepository.updateFollowedPodcastNotif(mediaItemData.followedId ?: mediaItemData.mediaId, mediaItemData.notification != true)
        }
    }

    /**
     * Runs each time the subscription continuation fires.
     */
    private fun updateLastSeen(mediaId: String) {
        viewModelScope.launch {
            podcastRepository.updatePodcastSeen(mediaId)
        }
    }
}
