/*
 * Runs podcast playback behind a media session and serves the catalogue to media browser clients.
 * Playback switches between a local ExoPlayer and a Cast player. onCreate wires the session, the
 * connector and the notification manager, then picks a player. It starts loading the catalogue and
 * launches coroutines that copy repository flows into named sections such as "__NEWS__" or
 * "__HOME__". API-backed sections are gated by shouldUpdate, which uses fetchedKeys and
 * lastUpdateTimes; three of those times persist in shared preferences. Playback runs
 * prepareFromMediaId or onPrepareFromSearch, then preparePlaylist, which fills the current player.
 * The listeners then track currentIndex, log analytics, save progress and move the service in and
 * out of the foreground.
 */
package com.garvolor.casts.mediaplayer

import android.app.Notification
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ServiceInfo
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.ResultReceiver
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.media.MediaBrowserServiceCompat

import com.garvolor.casts.lib.R
import com.garvolor.casts.mediaplayer.database.PodcastRepository
import com.garvolor.casts.mediaplayer.library.PodcastApiSource
import com.garvolor.casts.mediaplayer.library.PodcastApiSourceMode
import com.garvolor.casts.mediaplayer.library.PodcastBibleSource
import com.garvolor.casts.mediaplayer.library.PodcastFeedSource
import com.garvolor.casts.mediaplayer.library.PodcastFollowedSource
import com.garvolor.casts.mediaplayer.library.PodcastLastPlayedSource
import com.garvolor.casts.mediaplayer.library.PodcastNewsSource
import com.garvolor.casts.mediaplayer.library.PodcastPlayedEpisodeSource
import com.garvolor.casts.mediaplayer.library.PodcastQueueSource
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.ext.cast.CastPlayer
import com.google.android.exoplayer2.ext.cast.SessionAvailabilityListener
import com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector
import com.google.android.exoplayer2.ext.mediasession.TimelineQueueNavigator
import com.google.android.exoplayer2.ui.PlayerNotificationManager
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.util.Util
import com.google.android.gms.cast.framework.CastContext

import app.games.AppLogger
import app.games.Analytics
import app.games.BiblePodcast
import app.games.BrowseTree
import app.games.CastMediaItemConverter
import app.games.FollowedPodcast
import app.games.LastPlayedEpisode
import app.games.MediaItemConverter
import app.games.MediaSourceCatalog
import app.games.MediaSourceCatalogImpl
import app.games.NewsPodcast
import app.games.PairFactory
import app.games.PartialPlayedEpisode
import app.games.PlayedEpisode
import app.games.PodcastSource
import app.games.ResultSender
import app.games.UpNextEpisode
import app.games.UriParser

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

import java.util.concurrent.TimeUnit

class PodcastService : MediaBrowserServiceCompat() {
    private lateinit var notificationManager: CobaltCastsNotificationManager
    private lateinit var mediaSource: MediaSourceCatalog
    private lateinit var packageValidator: PackageValidator
    private lateinit var currentPlayer: Player
    private lateinit var mediaSession: MediaSessionCompat
    private lateinit var mediaSessionConnector: MediaSessionConnector

    /**
     * Position of the playing item inside playlist, kept in range by PlayerEventListener.onEvents;
     * it is read when progress is saved and when playback moves to another player.
     */
    private var currentIndex: Int = 0
    private lateinit var podcastRepository: PodcastRepository

    /**
     * Last list handed to preparePlaylist, in the same order as the player's items, so
     * MediaQueueNavigator can look up descriptions by window index.
     */
    private var playlist: List<MediaMetadataCompat> = emptyList()

    /**
     * Stays false until the first media item transition has been logged, so only later
     * PLAYLIST_CHANGED transitions are tagged "new_playlist".
     */
    private var playlistChanged: Boolean = false
    /**
     * True only after startForeground succeeded and before the service left the foreground again;
     * it stops repeated ongoing notifications from starting the foreground twice.
     */
    private var foregroundService: Boolean = false

    /**
     * With a SupervisorJob a failing child coroutine does not cancel its siblings, and cancelling
     * this job in onDestroy stops every load and collector started through scope.
     */
    private val job: CompletableJob = SupervisorJob()
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.Main + job)

    /**
     * Section keys whose load has started or finished during this service run.
     * updateMediaSourceApi removes a key again when its load does not end in the success state.
     */
    private val fetchedKeys = HashSet<String>()
    /**
     * Epoch milliseconds of the last successful API refresh per section key. Only "__NEWS__",
     * "__BIBLE__" and "__HOME__" are seeded from and written to preferences.
     */
    private val lastUpdateTimes = mutableMapOf<String, Long>()

    /**
     * Lazy because applicationContext is not usable while field initialisers run, before the
     * service is attached to its context.
     */
    private val sharedPreferences by lazy {
        applicationContext.getSharedPreferences("com.garvolor.casts", Context.MODE_PRIVATE)
    }

    /**
     * Lazy because it wraps mediaSource, which is only assigned in onCreate, so the first access
     * must come after that assignment.
     */
    private val browseTree: BrowseTree by lazy {
        BrowseTree(mediaSource)
    }

    /**
     * Read from the application's manifest meta-data. A missing entry or any exception gives null,
     * and openStartupSection then opens no extra section.
     */
    private val customization: String? by lazy {
        try {
            applicationContext?.packageManager?.getApplicationInfo(
                packageName,
                PackageManager.GET_META_DATA
            )?.metaData?.getString("com.garvolor.casts.customization")
        } catch (e: Exception) {
            null
        }
    }

    private val httpDataSourceFactory: DefaultHttpDataSource.Factory by lazy {
        DefaultHttpDataSource.Factory()
    }

    private val audioAttributes: AudioAttributes = AudioAttributes.Builder()
        .setContentType(C.AUDIO_CONTENT_TYPE_MUSIC)
        .setUsage(C.USAGE_MEDIA)
        .build()

    private val playerListener = PlayerEventListener()

    private val exoPlayer: ExoPlayer by lazy {
        ExoPlayer.Builder(this).build().apply {
            // Passing true makes ExoPlayer request and react to audio focus itself.
            setAudioAttributes(audioAttributes, true)
            // Pauses playback when the audio output becomes noisy, for example when headphones are
            // unplugged.
            setHandleAudioBecomingNoisy(true)
            setPlaybackSpeed(1.0f)
            addListener(playerListener)
        }
    }

    /**
     * Null when no CastContext can be obtained, for example without Play services. It shares
     * playerListener with exoPlayer, so index tracking and analytics work for whichever player is
     * active.
     */
    private val castPlayer: CastPlayer? by lazy {
        try {
            val castContext = CastContext.getSharedInstance(this)
            CastPlayer(castContext, CastMediaItemConverter()).apply {
                setSessionAvailabilityListener(CastSessionListener())
                addListener(playerListener)
            }
        } catch (e: Exception) {
            AppLogger.error(
                "Cast is not available on this device. Exception thrown when attempting to obtain CastContext. %s",
                e.message
            )
            null
        }
    }

    override fun onCreate() {
        super.onCreate()

        // The launch intent is redirected to CustomContentActivity so that tapping the session
        // opens that screen. Without a launch intent the session gets no activity.
        val sessionActivityPendingIntent =
            packageManager?.getLaunchIntentForPackage(packageName)?.let { launchIntent ->
                launchIntent.setClassName(packageName, "com.garvolor.casts.lib.CustomContentActivity")
                PendingIntent.getActivity(
                    this,
                    0,
                    launchIntent,
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                    else
                        PendingIntent.FLAG_UPDATE_CURRENT
                )
            }

        mediaSession = MediaSessionCompat(this, "PodcastService").apply {
            setSessionActivity(sessionActivityPendingIntent)
            isActive = true
        }
        // MediaBrowserServiceCompat needs the token during onCreate so that browser clients can
        // connect to this session.
        sessionToken = mediaSession.sessionToken

        val token = mediaSession.sessionToken
        val nul = NotificationEventListener()

        notificationManager = CobaltCastsNotificationManager(this, token, nul)
        podcastRepository = PodcastRepository.getInstance(applicationContext)
        mediaSessionConnector = MediaSessionConnector(mediaSession)

        // The connector forwards prepare calls and custom commands to PlaybackPreparer, and queue
        // metadata requests to MediaQueueNavigator.
        mediaSessionConnector.setPlaybackPreparer(PlaybackPreparer())
        mediaSessionConnector.setQueueNavigator(MediaQueueNavigator(mediaSession))

        // Uses the Cast player only when a Cast session already exists. With a null previous
        // player, switchPlayer only sets currentPlayer and the connector's player, which must
        // happen before show reads currentPlayer.
        val player = if (castPlayer?.isCastSessionAvailable == true) castPlayer else exoPlayer
        player?.let { switchPlayer(null, it) }
        notificationManager.show(currentPlayer)

        packageValidator = PackageValidator(this, R.xml.podcast_allowed_callers)

        // The catalogue loads asynchronously; the calls below that go through onReady wait for
        // that load to finish.
        mediaSource = MediaSourceCatalogImpl()
        scope.launch {
            mediaSource.load()
        }

        // Must run before the update calls, because shouldUpdate reads lastUpdateTimes to decide
        // whether a section has expired.
        loadLastUpdateTimes()
        updateLastPlayedSource()

        // Once trending loads, the feeds of at most the first 10 results are requested. Each media
        // id goes through its own shouldUpdate check.
        updateTrendingSource { trendingResults ->
            trendingResults.take(10).forEach { compat ->
                compat.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID)?.let { id ->
                    updateFeedSource(id)
                }
            }
        }
        openStartupSection()

        // Each collector has its own try, so a flow that throws is reported and ends only its own
        // collection, while the other four keep running.
        scope.launch {
            try {
                getFollowedFlow().collect { updateFollowedSource(it) }
            } catch (e: Exception) {
                AppLogger.reportWithMessage(e, "Error collecting followed podcasts")
            }
        }

        scope.launch {
            try {
                getNewsFlow().collect { updateNewsSource(it) }
            } catch (e: Exception) {
                AppLogger.reportWithMessage(e, "Error collecting news podcasts")
            }
        }

        scope.launch {
            try {
                getBibleFlow().collect { updateBibleSource(it) }
            } catch (e: Exception) {
                AppLogger.reportWithMessage(e, "Error collecting bible podcasts")
            }
        }

        scope.launch {
            try {
                getLastPlayedFlow().collect { updateQueueSource(it) }
            } catch (e: Exception) {
                AppLogger.reportWithMessage(e, "Error updating media source for last played")
            }
        }

        scope.launch {
            try {
                getPlayedEpisodesFlow().collect { updateEpisodesSource(it) }
            } catch (e: Exception) {
                AppLogger.reportWithMessage(e, "Error updating cache for played episodes")
            }
        }
    }


    /**
     * Maps custom session command strings to catalogue and playback actions. Commands that need a
     * "mediaId" extra do nothing when extras or that key are missing. onCommand returns false for
     * every command.
     */
    inner class PlaybackPreparer : MediaSessionConnector.PlaybackPreparer {
        override fun onCommand(
            player: Player,
            command: String,
            extras: Bundle?,
            cb: ResultReceiver?,
        ): Boolean {
            AppLogger.debug("onCommand: %s", command)
            when (command) {
                "com.garvolor.casts.mediaplayer.COMMAND.FOLLOW.PODCAST" -> extras?.getString("mediaId")?.let { mediaId ->
                    followPodcastFor(mediaId)
                }

                "com.garvolor.casts.mediaplayer.COMMAND.FEED.URL" -> extras?.getString("mediaId")?.let { mediaId ->
                    updateFeedSource(mediaId)
                }

                "com.garvolor.casts.mediaplayer.COMMAND.EPISODE.FAVORITE" -> extras?.getString("mediaId")?.let { mediaId ->
                    val isFavorite = extras.getBoolean(
                        "com.garvolor.casts.mediaplayer.COMMAND.EPISODE.FAVORITE.VALUE",
                        false
                    )
                    updateEpisodeFavorite(mediaId, isFavorite)
                }

                "com.garvolor.casts.mediaplayer.COMMAND.QUEUE.ADD" -> {
                    val position = extras?.getString("position")
                    val mediaId = extras?.getString("mediaId")
                }

                "com.garvolor.casts.mediaplayer.COMMAND.QUEUE.SWAP" -> {
                    val mediaId = extras?.getString("mediaId")
                    val mediaIdSwap = extras?.getString("mediaIdSwap")
                }

                "com.garvolor.casts.mediaplayer.COMMAND.QUEUE.REMOVE" -> {
                    extras?.getString("mediaId")
                }

                "com.garvolor.casts.mediaplayer.COMMAND.ADD.GENRE.LIST" -> extras?.getString("mediaId")
                    ?.let { updateGenreSource(it) }

                "com.garvolor.casts.mediaplayer.COMMAND.POPULAR.ALL" -> updatePopularSource()
                "com.garvolor.casts.mediaplayer.COMMAND.TRENDING" -> updateTrendingSource()
                "com.garvolor.casts.mediaplayer.COMMAND.FOLLOWED" -> updateFollowedFromApi()
                "com.garvolor.casts.mediaplayer.COMMAND.NEWS" -> updateNewsFromApi()
                "com.garvolor.casts.mediaplayer.COMMAND.BIBLE" -> updateBibleFromApi()
                "playback_speed" -> {
                    // getFloat yields 0f when "playback_speed_key" is absent from the bundle.
                    extras?.let {
                        val playbackSpeed = it.getFloat("playback_speed_key")
                        setPlaybackSpeed(playbackSpeed)
                    }
                }

                "com.garvolor.casts.mediaplayer.COMMAND.SEARCH.QUERY" -> extras?.getString("query")?.let {
                    // Surrounding whitespace is trimmed, and an empty or blank query starts no
                    // search.
                    val query = it.trim()
                    if (query.isNotBlank()) {
                        updateSearchSource(query)
                    }
                }
            }
            return false
        }

        override fun onPrepareFromMediaId(mediaId: String, u: Boolean, bundle: Bundle?) {
            AppLogger.debug("onPrepareFromMediaId called for %s", mediaId)
            // The flag u is passed on as playWhenReady.
            prepareFromMediaId(mediaId, u, bundle)
        }

        /**
         * These are the prepare and play entry points this preparer advertises to controllers
         * through the connector.
         */
        override fun getSupportedPrepareActions(): Long {
            return PlaybackStateCompat.ACTION_PREPARE or
                    PlaybackStateCompat.ACTION_PREPARE_FROM_MEDIA_ID or
                    PlaybackStateCompat.ACTION_PLAY_FROM_MEDIA_ID or
                    PlaybackStateCompat.ACTION_PREPARE_FROM_SEARCH or
                    PlaybackStateCompat.ACTION_PLAY_FROM_SEARCH
        }

        override fun onPrepare(b: Boolean) = Unit

        /**
         * Waits for the catalogue, then uses all search results as the playlist and starts at the
         * first one from position 0. An empty result leaves the player untouched.
         */
        override fun onPrepareFromSearch(query: String, b: Boolean, extras: Bundle?) {
            mediaSource.onReady {
                val metadataList = mediaSource.search(query, extras ?: Bundle.EMPTY)
                if (metadataList.isNotEmpty()) {
                    preparePlaylist(metadataList, metadataList[0], b, 0L)
                }
            }
        }

        override fun onPrepareFromUri(uri: Uri, b: Boolean, extras: Bundle?) = Unit
    }

    /**
     * Loads a podcast's episode feed into a section named by its media id. The key is added to
     * fetchedKeys before the load starts, so repeat requests made during the load are skipped. The
     * key is never removed and no update time is saved, so each feed loads at most once per
     * service run. The podcast is looked up in the catalogue directly; if it is absent, nothing
     * happens.
     */
    private fun updateFeedSource(newSourceName: String) {
        AppLogger.debug("updateMediaSourceFromFeedUrl:  %s", newSourceName)
        if (!shouldUpdate(newSourceName)) {
            return
        }

        val foundPodcast = mediaSource.firstOrNull { mediaMetadataCompat ->
            mediaMetadataCompat.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID) == newSourceName
        } ?: return

        AppLogger.debug("foundPodcast: %s", foundPodcast.getString(MediaMetadataCompat.METADATA_KEY_TITLE))

        fetchedKeys.add(newSourceName)
        val source = PodcastFeedSource(podcastRepository, foundPodcast, newSourceName)
        scope.launch {
            source.load()
            updateMediaSource(newSourceName, source)
        }
    }

    /**
     * Unknown media ids are ignored. Otherwise the catalogue item is converted and stored as
     * followed on the coroutine scope.
     */
    private fun followPodcastFor(mediaId: String) {
        val mediaMetadata = mediaSource.firstOrNull { metadata ->
            metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID) == mediaId
        } ?: return

        val followedPodcast = FollowedPodcast.fromMetadata(mediaMetadata)
        scope.launch {
            podcastRepository.updateFollowedPodcast(followedPodcast)
        }
    }

    /**
     * Each genre gets its own section key, for example "rock" becomes "__GENRE__rock", so genres
     * are refreshed and cached independently.
     */
    private fun updateGenreSource(genre: String) {
        updateMediaSourceApi(
            "__GENRE__${genre}",
            PodcastApiSourceMode.API_SOURCE_GENRE,
            genre
        )
    }

    private fun updateEpisodeFavorite(mediaId: String, isFavorite: Boolean) {
        val mediaMetadata = mediaSource.firstOrNull { metadata ->
            metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID) == mediaId
        } ?: return

        scope.launch {
            podcastRepository.setEpisodeFavorite(mediaMetadata, isFavorite)
        }
    }

    /**
     * Each distinct query has its own key, so repeating the same query in one service run is
     * refused by shouldUpdate until its load fails.
     */
    private fun updateSearchSource(query: String) {
        updateMediaSourceApi(
            "__SEARCH__${query}",
            PodcastApiSourceMode.API_SOURCE_SEARCH,
            query
        )
    }

    /**
     * Moves playback to newPlayer. currentPlayer is set first, so preparePlaylist fills the new
     * player. If the playlist is empty, the new player is cleared. If the old player was buffering
     * or playing, the playlist is replayed from currentIndex with the old playWhenReady and
     * position, both read before the old player is stopped. An idle or ended old player leaves the
     * new one as it is.
     */
    private fun switchPlayer(previousPlayer: Player?, newPlayer: Player) {
        if (previousPlayer == newPlayer) {
            return
        }

        currentPlayer = newPlayer
        if (previousPlayer != null) {
            val playbackState = previousPlayer.playbackState

            if (playlist.isEmpty()) {
                currentPlayer.clearMediaItems()
                currentPlayer.stop()
            } else if (playbackState != Player.STATE_IDLE && playbackState != Player.STATE_ENDED) {
                val currentItem = try {
                    // An out-of-range index gives null, and preparePlaylist then starts at the
                    // first item.
                    playlist[currentIndex]
                } catch (e: Exception) {
                    null
                }
                preparePlaylist(
                    playlist,
                    currentItem,
                    previousPlayer.playWhenReady,
                    previousPlayer.currentPosition
                )
            }
        }

        // The connector is pointed at the new player before the old one is stopped and cleared.
        mediaSessionConnector.setPlayer(newPlayer)
        previousPlayer?.stop()
        previousPlayer?.clearMediaItems()
    }

    /**
     * Rebuilds the news section from the repository list each time the flow emits.
     */
    private suspend fun updateNewsSource(list: List<NewsPodcast>) {
        val podcastNewsSource = PodcastNewsSource(list)
        podcastNewsSource.load()
        updateMediaSource("__NEWS__", podcastNewsSource)
    }

    /**
     * The queue and "__HOME__" sections go through replaceMediaSource, while the other sections
     * use updateMediaSource.
     */
    private suspend fun updateQueueSource(list: List<UpNextEpisode>) {
        val podcastQueueSource = PodcastQueueSource(list)
        podcastQueueSource.load()
        replaceMediaSource("__QUEUE__", podcastQueueSource)
    }

    /**
     * The block receives the loaded items; the default does nothing, and onCreate uses it to chain
     * feed loads.
     */
    private fun updateTrendingSource(block: (List<MediaMetadataCompat>) -> Unit = {}) {
        updateMediaSourceApi(
            "__TRENDING__",
            PodcastApiSourceMode.API_SOURCE_TRENDING,
            block = block
        )
    }

    private fun updatePopularSource(block: (List<MediaMetadataCompat>) -> Unit = {}) {
        updateMediaSourceApi(
            "__POPULAR__",
            PodcastApiSourceMode.API_SOURCE_POPULAR_ALL,
            block = block
        )
    }

    private fun updateBibleFromApi() {
        updateMediaSourceApi("__BIBLE__", PodcastApiSourceMode.API_SOURCE_BIBLE)
    }

    private fun updateNewsFromApi() {
        updateMediaSourceApi("__NEWS__", PodcastApiSourceMode.API_SOURCE_NEWS)
    }

    /**
     * Shared path for API-backed sections. For example, at first start "__NEWS__" has a stored
     * time of 0, so it counts as expired, is marked fetched and loads. On success its time is
     * saved; otherwise its key is cleared so a later call can retry.
     */
    private fun updateMediaSourceApi(
        newSourceName: String,
        source: PodcastApiSourceMode,
        queryFilter: String? = null,
        block: (List<MediaMetadataCompat>) -> Unit = {},
    ) {
        if (!shouldUpdate(newSourceName)) {
            return
        }
        fetchedKeys.add(newSourceName)
        val podcastApiSource = PodcastApiSource(podcastRepository, source, queryFilter)
        scope.launch {
            podcastApiSource.load()
            updateMediaSource(newSourceName, podcastApiSource, block)
            // A failed load is not recorded, so a retry can load the section again.
            if (podcastApiSource.state == 3) saveLastUpdateTime(newSourceName)
            else fetchedKeys.remove(newSourceName)
        }
    }

    /**
     * The in-memory time is always recorded. Keys without a preference name, such as
     * "__TRENDING__", return before writing, so their time is lost when the service is recreated.
     */
    private fun saveLastUpdateTime(key: String) {
        val now = System.currentTimeMillis()
        lastUpdateTimes[key] = now
        val prefKey = when (key) {
            "__NEWS__" -> "last_news_update"
            "__BIBLE__" -> "last_bible_update"
            "__HOME__" -> "last_followed_update"
            else -> return
        }
        sharedPreferences.edit().putLong(prefKey, now).apply()
    }

    /**
     * Defers merging the loaded source into the catalogue until the catalogue is ready, passing
     * block through.
     */
    private fun updateMediaSource(
        newSourceName: String,
        podcastSource: PodcastSource,
        block: (List<MediaMetadataCompat>) -> Unit = {},
    ) {
        mediaSource.onReady {
            this.mediaSource.updateMediaSource(this, podcastSource, newSourceName, block)
        }
    }

    private fun replaceMediaSource(newSourceName: String, podcastSource: PodcastSource) {
        AppLogger.debug("replaceMediaSource called for: %s", newSourceName)
        mediaSource.onReady {
            this.mediaSource.replaceMediaSource(this, podcastSource, newSourceName)
        }
    }

    private suspend fun updateBibleSource(list: List<BiblePodcast>) {
        AppLogger.debug("updateMediaSourceBible")
        val podcastBibleSource = PodcastBibleSource(list)
        podcastBibleSource.load()
        updateMediaSource("__BIBLE__", podcastBibleSource)
    }

    /**
     * Pairs each played episode with its catalogue item by media id. The catalogue is searched
     * without waiting for onReady, so items not yet loaded are paired with null.
     */
    private suspend fun updateEpisodesSource(list: List<PlayedEpisode>) {
        val podcastPlayedEpisodeItems = list.map { episodeItem ->
            val mediaMetadata = mediaSource.firstOrNull { metadata ->
                metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID) == episodeItem.mediaId
            }
            Pair(episodeItem, mediaMetadata)
        }

        val podcastPlayedEpisodeSource = PodcastPlayedEpisodeSource(podcastPlayedEpisodeItems)
        podcastPlayedEpisodeSource.load()
        updateMediaSource("__PLAYED_EPISODES__", podcastPlayedEpisodeSource)
    }

    /**
     * Loads the recent section only when the browse tree has no items for "__RECENT__" yet.
     */
    private fun updateLastPlayedSource() {
        val browseTreeLastPlayed = browseTree["__RECENT__"]
        if (!browseTreeLastPlayed.isNullOrEmpty()) {
            return
        }

        AppLogger.debug("updateMediaSourceLastPlayed called")
        val lastPlayedSource = PodcastLastPlayedSource(podcastRepository)
        scope.launch {
            lastPlayedSource.load()
            updateMediaSource("__RECENT__", lastPlayedSource)
        }
    }

    // A section is refreshed at most once per service run, and only when its data is older than [hours] or missing.
    private fun shouldUpdate(key: String, hours: Long = 6): Boolean {
        val lastUpdate = lastUpdateTimes[key] ?: 0L
        // Example: a section refreshed 2 hours ago that is still in the tree gives false under the
        // 6-hour default. A section missing from the tree gives true whatever its age, unless its
        // key is already in fetchedKeys.
        val hasExpired = System.currentTimeMillis() - lastUpdate >= TimeUnit.HOURS.toMillis(hours)
        val shouldUpdate = !fetchedKeys.contains(key) && (hasExpired || browseTree[key] == null)
        AppLogger.debug("shouldUpdate for key [%s]: %s", key, shouldUpdate)
        return shouldUpdate
    }

    private suspend fun updateFollowedSource(list: List<FollowedPodcast>) {
        val podcastFollowedSource = PodcastFollowedSource(list)
        podcastFollowedSource.load()
        replaceMediaSource("__HOME__", podcastFollowedSource)
    }

    private fun updateFollowedFromApi() {
        updateMediaSourceApi("__HOME__", PodcastApiSourceMode.API_SOURCE_FOLLOWED)
    }

    /**
     * Deactivates and releases the session, cancels all coroutines started through scope, then
     * detaches the listener and releases ExoPlayer.
     */
    override fun onDestroy() {
        mediaSession.run {
            isActive = false
            release()
        }

        job.cancel()
        exoPlayer.removeListener(playerListener)
        exoPlayer.release()
    }

    override fun onGetRoot(
        clientPackageName: String,
        clientUid: Int,
        rootHints: Bundle?,
    ): BrowserRoot {
        val isKnownCaller =
            packageValidator.isKnownCaller(clientPackageName, clientUid)

        val rootExtras = Bundle().apply {
            putBoolean(
                "android.media.browse.SEARCH_SUPPORTED",
                isKnownCaller || browseTree.isSearchable()
            )
            putBoolean("android.media.browse.CONTENT_STYLE_SUPPORTED", true)
            putInt("android.media.browse.CONTENT_STYLE_BROWSABLE_HINT", 2)
            putInt("android.media.browse.CONTENT_STYLE_PLAYABLE_HINT", 1)
        }

        return if (isKnownCaller) {
            val isRecentRequest = rootHints?.getBoolean(BrowserRoot.EXTRA_RECENT) ?: false
            val rootMediaId = if (isRecentRequest) {
                "__RECENT__"
            } else {
                "/"
            }

            BrowserRoot(rootMediaId, rootExtras)
        } else {
            BrowserRoot("@empty@", rootExtras)
        }
    }

    /**
     * A false return from onReady is treated as "not sent yet"; detach() then lets the callback
     * send the result later, as MediaBrowserServiceCompat requires. An unknown parent id yields
     * null children. An item whose conversion throws IllegalArgumentException is reported and
     * dropped.
     */
    override fun onLoadChildren(
        parentMediaId: String,
        result: Result<List<MediaBrowserCompat.MediaItem>>,
    ) {
        val resultsSent = mediaSource.onReady { success ->
            if (success) {
                val children = browseTree[parentMediaId]?.mapNotNull { item ->
                    try {
                        MediaBrowserCompat.MediaItem(
                            MediaItemConverter.toDescription(item),
                            item.getLong("com.garvolor.casts.media.METADATA_KEY_FLAGS").toInt()
                        )
                    } catch (e: IllegalArgumentException) {
                        AppLogger.report(e)
                        null
                    }
                }

                ResultSender.loadDone(result, children)
            } else {
                AppLogger.debug("mediaSource network error... ")
                // Besides returning null, the session broadcasts a network-failure event so
                // connected controllers can react.
                mediaSession.sendSessionEvent("com.garvolor.casts.media.session.NETWORK_FAILURE", null)
                ResultSender.loadDone(result, null)
            }
        }

        if (!resultsSent) {
            result.detach()
        }
    }

    /**
     * Same deferral pattern as onLoadChildren, but each item uses its metadata's own description
     * instead of MediaItemConverter.
     */
    override fun onSearch(
        query: String,
        extras: Bundle?,
        result: Result<List<MediaBrowserCompat.MediaItem>>,
    ) {
        val resultsSent = mediaSource.onReady { success ->
            if (success) {
                val resultsList = mediaSource.search(query, extras ?: Bundle.EMPTY)
                    .map { metadata ->
                        MediaBrowserCompat.MediaItem(
                            metadata.description,
                            metadata.getLong("com.garvolor.casts.media.METADATA_KEY_FLAGS").toInt()
                        )
                    }

                result.sendResult(resultsList)
            } else {
                ResultSender.loadDone(result, null)
            }
        }

        if (!resultsSent) {
            result.detach()
        }
    }

    /**
     * A missing preference gives 0, which shouldUpdate treats as expired, so these sections load
     * on first use.
     */
    private fun loadLastUpdateTimes() {
        lastUpdateTimes["__NEWS__"] =
            sharedPreferences.getLong("last_news_update", 0L)
        lastUpdateTimes["__BIBLE__"] =
            sharedPreferences.getLong("last_bible_update", 0L)
        lastUpdateTimes["__HOME__"] =
            sharedPreferences.getLong("last_followed_update", 0L)
    }

    /**
     * Saves progress first, so the position is captured before any stop. Playback stops only when
     * the removed task's root component is CustomContentActivity; a null class name compares
     * unequal.
     */
    override fun onTaskRemoved(rootIntent: Intent) {
        try {
            saveRecentPodcastToStorage()
        } catch (e: Exception) {
            AppLogger.debug("Could not save recent podcast to storage")
        }

        super.onTaskRemoved(rootIntent)
        val callingActivity = rootIntent.component?.className
        val shouldStopPlayback = callingActivity.equals(
            "com.garvolor.casts.lib.CustomContentActivity",
            ignoreCase = true
        )
        if (shouldStopPlayback) {
            currentPlayer.stop()
            currentPlayer.clearMediaItems()
        }
    }

    private fun setPlaybackSpeed(speed: Float) {
        currentPlayer.setPlaybackSpeed(speed)
    }

    /**
     * Stores the list as playlist and restarts the current player on it at the chosen item and
     * position. A null item starts at index 0; for the list [a, b, c] with item b, playback starts
     * at index 1. ExoPlayer gets media sources built with the shared HTTP factory, while the Cast
     * player gets plain MediaItems.
     */
    private fun preparePlaylist(
        metadataList: List<MediaMetadataCompat>,
        itemToPlay: MediaMetadataCompat?,
        playWhenReady: Boolean,
        playbackStartPositionMs: Long,
    ) {
        val initialWindowIndex =
            if (itemToPlay == null) 0 else metadataList.indexOf(itemToPlay)
        playlist = metadataList
        currentPlayer.playWhenReady = playWhenReady
        currentPlayer.stop()

        val mediaItems = metadataList.map { metadata ->
            MediaItemConverter.toMediaItem(metadata)
        }

        if (currentPlayer == exoPlayer) {
            val sources =
                MediaItemConverter.toMediaSources(mediaItems, httpDataSourceFactory)
            exoPlayer.setMediaSources(sources, initialWindowIndex, playbackStartPositionMs)
            exoPlayer.prepare()
        } else {
            currentPlayer.setMediaItems(mediaItems, initialWindowIndex, playbackStartPositionMs)
            currentPlayer.prepare()
        }
    }

    /**
     * Plays the item's album as the playlist, starting at the item and at the position stored in
     * its metadata. An id missing from the catalogue is only logged.
     */
    private fun prepareFromMediaId(mediaId: String, playWhenReady: Boolean, extras: Bundle?) {
        AppLogger.debug("prepareFromMediaId called for: %s", mediaId)

        mediaSource.onReady {
            val itemToPlay =
                mediaSource.firstOrNull { metadata ->
                    metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID) == mediaId
                }

            if (itemToPlay == null) {
                AppLogger.debug("Content not found: MediaID=%s", mediaId)
            } else {
                val playbackStartPositionMs =
                    itemToPlay.getLong("com.garvolor.casts.media.METADATA_KEY_POSITION")
                preparePlaylist(
                    getAlbumEpisodes(itemToPlay),
                    itemToPlay,
                    playWhenReady,
                    playbackStartPositionMs
                )
            }
        }
    }

    /**
     * Returns early when currentIndex lies outside the playlist. The position is read once, then
     * the last-played record and the partial-episode record are each written in their own
     * coroutine, when their conversion gives a non-null value.
     */
    private fun saveRecentPodcastToStorage() {
        val currentQueueItem = try {
            playlist[currentIndex]
        } catch (e: Exception) {
            null
        } ?: return

        val position = currentPlayer.currentPosition
        val model = LastPlayedEpisode.fromMetadata(currentQueueItem, position)

        if (model != null) {
            AppLogger.debug("Saving recent podcast to storage: %s", model.toString())
            scope.launch {
                podcastRepository.saveLastPlayedPodcast(model)
            }
        }

        val db = PartialPlayedEpisode.fromMetadata(currentQueueItem, position)
        if (db != null) {
            scope.launch {
                podcastRepository.saveEpisodeItem(db)
            }
        }
    }

    /**
     * Keeps only catalogue items with the same album whose flags equal FLAG_PLAYABLE exactly,
     * sorted by ascending track number. A missing track number reads as 0 and sorts first.
     */
    private fun getAlbumEpisodes(itemToPlay: MediaMetadataCompat): List<MediaMetadataCompat> {
        return mediaSource.filter {
            (it.getString(MediaMetadataCompat.METADATA_KEY_ALBUM) ==
                    itemToPlay.getString(MediaMetadataCompat.METADATA_KEY_ALBUM)) &&
                    it.getLong("com.garvolor.casts.media.METADATA_KEY_FLAGS")
                        .toInt() == MediaBrowserCompat.MediaItem.FLAG_PLAYABLE
        }.sortedBy { it.getLong(MediaMetadataCompat.METADATA_KEY_TRACK_NUMBER) }
    }

    /**
     * Descriptions come from playlist by window index; an index outside it gets an empty
     * description instead of failing.
     */
    private inner class MediaQueueNavigator(mediaSession: MediaSessionCompat) :
        TimelineQueueNavigator(mediaSession) {
        override fun getMediaDescription(player: Player, windowIndex: Int):
                MediaDescriptionCompat {
            return playlist.getOrNull(windowIndex)?.description
                ?: MediaDescriptionCompat.Builder().build()
        }
    }

    private fun getBibleFlow(): Flow<List<BiblePodcast>> {
        return podcastRepository.historyFlow
    }

    private fun getFollowedFlow(): Flow<List<FollowedPodcast>> {
        return podcastRepository.followedPodcastsFlow
    }

    private fun getNewsFlow(): Flow<List<NewsPodcast>> {
        return podcastRepository.topicsFlow
    }

    private fun getPlayedEpisodesFlow(): Flow<List<PlayedEpisode>> {
        return podcastRepository.downloadsFlow
    }

    private fun getLastPlayedFlow(): Flow<List<UpNextEpisode>> {
        return podcastRepository.trendingFlow
    }

    /**
     * Only "bible-home" and "news" open a section at startup; any other value, or null, does
     * nothing.
     */
    private fun openStartupSection() {
        when (customization) {
            "bible-home" -> updateBibleFromApi()
            "news" -> updateNewsFromApi()
        }
    }

    /**
     * Moves playback to the Cast player when a Cast session starts, and back to ExoPlayer when it
     * ends.
     */
    private inner class CastSessionListener : SessionAvailabilityListener {
        override fun onCastSessionAvailable() {
            castPlayer?.also { switchPlayer(currentPlayer, it) }
        }

        override fun onCastSessionUnavailable() {
            switchPlayer(currentPlayer, exoPlayer)
        }
    }

    /**
     * Finds the catalogue item whose parsed media URI equals the media item's id and logs an
     * episode-start event. Fields of an unmatched item become empty strings. Entries in metadata
     * override default keys of the same name. Any exception is reported, not thrown.
     */
    private fun logEpisodeStarted(mediaItem: MediaItem?, metadata: Map<String, String>?) {
        try {
            var item: MediaMetadataCompat? = null
            for (it in mediaSource) {
                val uri = it.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI)
                if (UriParser.parse(uri).toString() == mediaItem?.mediaId) {
                    item = it
                    break
                }
            }

            val extra = mutableMapOf(
                PairFactory.of(
                    "episode",
                    item?.let { UriParser.parse(it.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI)) }
                        ?.toString() ?: ""
                ),
                PairFactory.of(
                    "show",
                    item?.getString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE) ?: ""
                ),
                PairFactory.of(
                    "attr_podcast_id",
                    item?.getString("com.garvolor.casts.media.METADATA_KEY_MEDIA_PARENT_ID") ?: ""
                ),
                PairFactory.of(
                    "genre",
                    item?.getString(MediaMetadataCompat.METADATA_KEY_GENRE) ?: ""
                )
            )

            if (metadata != null) {
                extra.putAll(metadata)
            }

            Analytics.logEvent(
                applicationContext,
                "podcast_episode_started", extra
            )
        } catch (e: Exception) {
            AppLogger.reportWithMessage(e, "podcast event debug")
        }
    }

    /**
     * Clamps the player's index into the playlist. For example, with 3 items an index of 5 becomes
     * 2, and an empty playlist gives 0.
     */
    private inner class PlayerEventListener : Player.Listener {
        override fun onEvents(player: Player, events: Player.Events) {
            if (events.contains(Player.EVENT_POSITION_DISCONTINUITY) ||
                events.contains(Player.EVENT_MEDIA_ITEM_TRANSITION) ||
                events.contains(Player.EVENT_PLAY_WHEN_READY_CHANGED)
            ) {
                currentIndex =
                    if (playlist.isEmpty()) {
                        0
                    } else {
                        Util.constrainValue(player.currentMediaItemIndex, 0, playlist.size - 1)
                    }
            }
        }

        /**
         * Maps the transition reason to an analytics type; other reasons log no type.
         * playlistChanged is set after the first transition, so only later playlist changes count
         * as "new_playlist".
         */
        override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
            super.onMediaItemTransition(mediaItem, reason)
            AppLogger.debug(
                "onMediaItemTransition - reason: %s  mediaItem: %s",
                reason,
                mediaItem?.toString()
            )

            val type = when (reason) {
                Player.MEDIA_ITEM_TRANSITION_REASON_REPEAT -> "repeat"
                Player.MEDIA_ITEM_TRANSITION_REASON_SEEK -> "skip"
                Player.MEDIA_ITEM_TRANSITION_REASON_AUTO -> "auto"
                Player.MEDIA_ITEM_TRANSITION_REASON_PLAYLIST_CHANGED -> if (playlistChanged) {
                    "new_playlist"
                } else null

                else -> null
            }

            playlistChanged = true
            val meta = type?.let { mapOf(PairFactory.of("type", it)) }
            logEpisodeStarted(mediaItem, meta)
        }

        /**
         * Bad HTTP status and file-not-found errors show the not-found message; every other error
         * shows the generic playback message.
         */
        override fun onPlayerError(error: PlaybackException) {
            var errorMessage = R.string.podcast_error_playback
            AppLogger.error(
                "Player error: %s (%s)",
                error.errorCodeName,
                error.errorCode
            )

            if (error.errorCode == PlaybackException.ERROR_CODE_IO_BAD_HTTP_STATUS ||
                error.errorCode == PlaybackException.ERROR_CODE_IO_FILE_NOT_FOUND
            ) {
                errorMessage = R.string.podcast_error_not_found
            }

            Toast.makeText(applicationContext, errorMessage, Toast.LENGTH_LONG).show()
        }

        /**
         * The notification is shown while buffering or ready and hidden in any other state. At
         * READY the progress is saved. When paused, the service leaves the foreground with DETACH,
         * which keeps the notification but lets the service be stopped.
         */
        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
            if (playbackState == Player.STATE_BUFFERING ||
                playbackState == Player.STATE_READY
            ) {
                notificationManager.show(currentPlayer)
                if (playbackState == Player.STATE_READY) {

                    AppLogger.debug("STATE_READY")
                    try {
                        saveRecentPodcastToStorage()
                    } catch (e: Exception) {
                        AppLogger.debug("Could not save recent podcast to storage")
                    }

                    if (!playWhenReady) {
                        stopForeground(Service.STOP_FOREGROUND_DETACH)
                        foregroundService = false
                    }
                }
            } else {
                notificationManager.hide()
            }
        }
    }

    /**
     * Keeps the service's foreground state in step with the playback notification. Dismissing the
     * notification removes it from the foreground and stops the service.
     */
    private inner class NotificationEventListener :
        PlayerNotificationManager.NotificationListener {
        override fun onNotificationCancelled(notificationId: Int, dismissedByUser: Boolean) {
            stopForeground(Service.STOP_FOREGROUND_REMOVE)
            foregroundService = false
            stopSelf()
        }

        override fun onNotificationPosted(
            notificationId: Int,
            notification: Notification,
            ongoing: Boolean,
        ) {
            AppLogger.debug(
                "onNotificationPosted - ongoing: %s isForegroundService: %s",
                ongoing,
                foregroundService
            )

            // The service is started explicitly so it outlives unbinding clients. From API 29 the
            // media-playback foreground type is declared. On failure, foregroundService stays
            // false, so the next ongoing notification tries again.
            if (ongoing && !foregroundService) {
                foregroundService = try {
                    ContextCompat.startForegroundService(
                        applicationContext,
                        Intent(applicationContext, this@PodcastService::class.java)
                    )
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        startForeground(
                            notificationId,
                            notification,
                            ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK
                        )
                    } else {
                        startForeground(notificationId, notification)
                    }
                    true
                } catch (e: Exception) {
                    AppLogger.report(e)
                    stopForeground(Service.STOP_FOREGROUND_REMOVE)
                    false
                }
            }
        }
    }
}
