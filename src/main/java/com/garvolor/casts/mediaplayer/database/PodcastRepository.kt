/*
 * Keeps podcast and episode data in step between a local DAO, a remote podcast API and shared
 * preferences. Refresh calls fetch podcast lists from the API, tag each result with a parent media
 * id, turn usable entries into FullPodcast rows and store them, then record an update time in
 * preferences. Other methods write playback, favourite, notification and genre changes through to
 * the DAO and expose its query flows. Follow and notification changes also subscribe or
 * unsubscribe the podcast id through TopicNotifier. One shared instance is built lazily from a
 * Context.
 */
package com.garvolor.casts.mediaplayer.database

import android.content.Context
import android.content.SharedPreferences
import android.support.v4.media.MediaMetadataCompat
import androidx.annotation.WorkerThread
import androidx.core.content.edit
import retrofit2.Response as ApiResult
import app.games.AppLogger
import app.games.BiblePodcast
import app.games.BiblePodcastIdsFallback
import app.games.FollowedPodcast
import app.games.FullPodcast
import app.games.Genre
import app.games.GenreFavoriteUpdate
import app.games.LastPlayedEpisode
import app.games.NewsPodcast
import app.games.NewsTopics
import app.games.PartialPlayedEpisode
import app.games.PartialPodcast
import app.games.PodcastApi as PodcastApiService
import app.games.PlayedEpisode
import app.games.TopicNotifier
import app.games.UpNextEpisode
import app.games.UriParser
import com.garvolor.casts.mediaplayer.network.Podcast
import com.garvolor.casts.mediaplayer.network.Podcast.Companion.isValid
import com.garvolor.casts.mediaplayer.network.PodcastApi
import com.garvolor.casts.mediaplayer.network.PodcastsList
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull

/**
 * Holds no mutable state of its own apart from the flows captured at construction, so all
 * persistence goes through the DAO and preferences.
 */
class PodcastRepository(
    private val podcastDao: PodcastDao,
    private val podcastApiService: PodcastApiService,
    private val sharedPreferences: SharedPreferences,
) {

    @WorkerThread
    suspend fun updateFollowedPodcast(followedPodcast: FollowedPodcast) {
        // The DAO's returned flag decides the topic action, so the subscription follows the stored
        // result rather than the input object.
        val isFavorite = podcastDao.updateFollowedPodcast(followedPodcast)
        AppLogger.LoggerInstance.log("updateFollowedPodcast :%s", isFavorite)
        if (isFavorite) {
            TopicNotifier.subscribe(followedPodcast.podcastId)
        } else {
            TopicNotifier.unsubscribe(followedPodcast.podcastId)
        }
    }

    @WorkerThread
    suspend fun updateFollowedPodcastNotif(idField: String, notificationsEnabled: Boolean) {
        // The database is written before the topic change, so the stored flag is set even if the
        // subscription call throws.
        podcastDao.setFollowedPodcastNotification(idField, notificationsEnabled)
        if (notificationsEnabled) {
            TopicNotifier.subscribe(idField)
        } else {
            TopicNotifier.unsubscribe(idField)
        }
    }

    @WorkerThread
    suspend fun saveLastPlayedPodcast(
        lastPlayedEpisode: LastPlayedEpisode,
    ) {
        AppLogger.LoggerInstance.log(
            "saving last played podcast to database. Pos: %s",
            lastPlayedEpisode.position
        )
        podcastDao.updateLastPlayedEpisode(
            lastPlayedEpisode = lastPlayedEpisode
        )
    }

    @WorkerThread
    suspend fun updatePodcastFromFeedParsing(
        partialPodcast: PartialPodcast,
    ) {
        // The same parsed fields go to the followed, news and Bible tables in turn, so whichever
        // list holds this podcast picks up the new feed data.
        podcastDao.updateFollowedPodcastPartial(partialPodcast)
        podcastDao.updatePartialNewsPodcast(partialPodcast)
        podcastDao.updatePartialBiblePodcast(partialPodcast)
    }

    @WorkerThread
    suspend fun updatePodcastSeen(
        partialPodcastId: String,
    ) {
        // Marks the podcast as seen in the followed table and in both Bible seen columns.
        podcastDao.updateFollowedPodcastLastSeen(partialPodcastId)
        podcastDao.updateBiblePodcastLastSeenTimestamp(partialPodcastId)
        podcastDao.updateBiblePodcastLastSeen(partialPodcastId)
    }

    /**
     * Each flow is fetched from the DAO once, when the repository is created, and shared by every
     * caller.
     */
    val followedPodcastsFlow: Flow<List<FollowedPodcast>> = podcastDao.getFollowedPodcasts()
    val topicsFlow: Flow<List<NewsPodcast>> = podcastDao.getNewsPodcasts()
    val historyFlow: Flow<List<BiblePodcast>> = podcastDao.getBiblePodcasts()
    val trendingFlow: Flow<List<UpNextEpisode>> = podcastDao.getUpNextQueue()

    val downloadsFlow: Flow<List<PlayedEpisode>> = podcastDao.getPlayedEpisodes()

    suspend fun getApiResultsForBible(): List<Podcast> {
        val bibleIds = getBiblePodcastIds()
        // Results are tagged "__BIBLE__" as their parent media id before being stored; the stored
        // rows are what the Bible flow reads.
        val podcasts = getApiResultsForList(bibleIds, "__BIBLE__")
        storeBiblePodcasts(podcasts)
        return emptyList()
    }


    private suspend fun getApiResultsForList(ids: List<String>?, podcastId: String): List<Podcast> {
        // A null or empty id list skips the network call entirely and yields an empty list.
        return if (ids.isNullOrEmpty()) emptyList() else
            getApiResultsPodcastList(podcastId, suspend { podcastApiService.getPodcastLatestInfo(ids) })
    }

    /**
     * Runs the supplied request, keeps only entries passing isValid and stamps each with podcastId
     * as its parent media id. An unsuccessful response or missing body yields an empty list;
     * exceptions thrown by the request are not caught here. Example: three podcasts returned, one
     * invalid, gives two entries tagged with podcastId.
     */
    private suspend fun getApiResultsPodcastList(
        podcastId: String,
        getPodcasts: suspend () -> ApiResult<PodcastsList>,
    ): List<Podcast> {
        val podcasts = mutableListOf<Podcast>()
        val apiResult = getPodcasts()
        if (apiResult.isSuccessful) {
            apiResult.body()?.podcasts?.let {
                it.forEach {
                    if (it.isValid) {
                        it.parentMediaId = podcastId
                        podcasts.add(it)
                    }
                }
            }
        }
        return podcasts
    }

    suspend fun getApiResultsForFollowed(): List<Podcast> {
        // Takes only the current snapshot of followed podcasts; a flow that ends without emitting
        // gives null, so no request is made.
        val followedPodcasts = followedPodcastsFlow.firstOrNull()?.map {
            it.podcastId
        }
        val podcasts = getApiResultsForList(followedPodcasts, "__HOME__")
        storeFollowedPodcasts(podcasts)
        return emptyList()
    }

    suspend fun getApiResultsForNews(): List<Podcast> {
        val topics = NewsTopics.topics()
        val podcasts = getApiResultsForList(topics, "__NEWS__")
        storeNewsPodcasts(podcasts)
        return emptyList()
    }

    suspend fun getApiResultsGenre(genre: String?): List<Podcast> {
        // The parent id joins the prefix and the genre, so "Jazz" gives "__GENRE__Jazz"; a null or
        // blank genre skips the request.
        return if (genre.isNullOrBlank()) emptyList() else
            getApiResultsPodcastList(
                "__GENRE__" + genre,
                suspend { podcastApiService.getPodcastsByGenre(genre) })
    }

    suspend fun getApiResultsSearch(query: String?): List<Podcast> {
        // Search results are tagged with the query itself, such as "__SEARCH__bible" for the query
        // "bible".
        return if (query.isNullOrBlank()) emptyList() else
            getApiResultsPodcastList(
                "__SEARCH__" + query,
                suspend { podcastApiService.searchPodcasts(query) })
    }

    suspend fun getLastPlayedEpisode(): LastPlayedEpisode? {
        AppLogger.LoggerInstance.log("getLastPlayedEpisode called")
        // first() suspends until the DAO emits and throws if the flow completes without emitting.
        return podcastDao.getLastPlayedEpisode().first()
    }

    suspend fun getEpisodeOnce(episodeId: String): PlayedEpisode? {
        // Returns null when the flow completes without emitting; the emitted value itself may also
        // be null.
        return podcastDao.getPlayedEpisode(episodeId).firstOrNull()
    }

    suspend fun getApiResultsPopularAll(): List<Podcast> {
        // Asks the API for the top 100 podcasts.
        return getApiResultsPodcastList("__POPULAR__",
            suspend { podcastApiService.getTopPodcasts(100) })
    }

    suspend fun getApiResultsTrending(): List<Podcast> {
        return getApiResultsPodcastList("__TRENDING__",
            suspend { podcastApiService.getTrendingPodcasts() })
    }

    private suspend fun storeBiblePodcasts(podcasts: List<Podcast>) {
        // Entries without a feed URL or collection id are dropped before conversion.
        val fullPodcasts = podcasts.mapNotNull { podcast ->
            if (podcast.feedUrl != null && podcast.collectionId != null) {
                FullPodcast.fromPodcast(podcast)
            } else null
        }
        insertBiblePodcastItems(fullPodcasts)
        // The timestamp is written even when nothing was stored, such as after a failed request.
        sharedPreferences.edit { putLong("last_bible_update", System.currentTimeMillis()) }
    }

    private suspend fun storeFollowedPodcasts(podcasts: List<Podcast>) {
        val fullPodcasts = podcasts.mapNotNull { podcast ->
            if (podcast.feedUrl != null && podcast.collectionId != null) {
                FullPodcast.fromPodcast(podcast)
            } else null
        }
        insertFollowedPodcastItems(fullPodcasts)
        // Each list keeps its own preference key, so refresh times are tracked per list.
        sharedPreferences.edit { putLong("last_followed_update", System.currentTimeMillis()) }
    }

    private suspend fun storeNewsPodcasts(podcasts: List<Podcast>) {
        val fullPodcasts = podcasts.mapNotNull { podcast ->
            if (podcast.feedUrl != null && podcast.collectionId != null) {
                FullPodcast.fromPodcast(podcast)
            } else null
        }
        insertNewsPodcastItems(fullPodcasts)
        sharedPreferences.edit { putLong("last_news_update", System.currentTimeMillis()) }
    }

    fun getPodcastFlow(podcastId: String): Flow<FollowedPodcast?> {
        return podcastDao.getFollowedPodcast(podcastId)
    }

    fun getBookmarksFlow(): Flow<List<Genre>?> {
        return podcastDao.getCategoryGenres()
    }


    @WorkerThread
    suspend fun saveEpisodeItem(partialPlayedEpisode: PartialPlayedEpisode) {
        podcastDao.insertOrUpdatePlayedEpisodePartial(partialPlayedEpisode)
    }

    @WorkerThread
    suspend fun insertBiblePodcastItems(bibleItems: List<FullPodcast>) {
        podcastDao.insertOrUpdatePartialBiblePodcasts(bibleItems)
    }

    @WorkerThread
    suspend fun insertFollowedPodcastItems(followedItems: List<FullPodcast>) {
        podcastDao.insertOrUpdatePartialFollowedPodcasts(followedItems)
    }

    @WorkerThread
    suspend fun insertNewsPodcastItems(newsItems: List<FullPodcast>) {
        podcastDao.insertOrUpdatePartialNewsPodcasts(newsItems)
    }

    /** Stores the episode's favourite flag (a new record starts at position 0). */
    @WorkerThread
    suspend fun setEpisodeFavorite(metadata: MediaMetadataCompat, isFavorite: Boolean) {
        // The media id must be present or the `!!` throws; the URI is normalised through UriParser
        // before being stored as a string.
        saveEpisodeRecord(PlayedEpisode(
            metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID)!!,
            UriParser.parse(metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI)).toString(), 0L, isFavorite,
            metadata.getString("com.garvolor.casts.media.METADATA_KEY_MEDIA_PARENT_ID")
        ))
    }

    @WorkerThread
    suspend fun saveEpisodeRecord(playedEpisode: PlayedEpisode) {
        // Goes through the DAO's favourite-specific upsert, so only the fields that path writes
        // are changed on an existing row.
        podcastDao.insertOrUpdatePlayedEpisodeFavorite(playedEpisode)
    }

    @WorkerThread
    suspend fun saveQueueItems(genreUpdates: List<GenreFavoriteUpdate>) {
        // Despite the name, this writes genre favourite updates, not queue entries.
        podcastDao.updateGenres(genreUpdates)
    }

    private suspend fun getBiblePodcastIds(): List<String> {
        // runCatching turns a thrown request error into null, so a network failure reaches the
        // same fallback as an unsuccessful response.
        val response = runCatching { podcastApiService.getBiblePodcastIds() }.getOrNull()
        val ids = response?.takeIf { it.isSuccessful }?.body()?.podcastIds
        // Falls back to the bundled ids when the request fails or returns nothing
        return ids ?: BiblePodcastIdsFallback.ids()
    }

    companion object {
        @Volatile
        private var INSTANCE: PodcastRepository? = null

        fun getInstance(context: Context): PodcastRepository {
            // Checks once without the lock and again inside it, so at most one repository is built
            // even when threads race on first use.
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: PodcastRepository(
                    podcastDao = PodcastDatabase.getDatabase(context).podcastDao(),
                    podcastApiService = PodcastApi.retrofitService,
                    sharedPreferences = context.getSharedPreferences(
                        "com.garvolor.casts",
                        Context.MODE_PRIVATE
                    )
                ).also { INSTANCE = it }
            }
        }
    }
}
