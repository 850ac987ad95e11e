/*
 * Turns the podcast service's playback state and now-playing metadata into LiveData for a player
 * UI: track identity, episode texts, play/pause icon, artwork and a palette swatch. Both service
 * streams are observed with observeForever and the observers are removed in onCleared. The latest
 * state is cached in playbackState, which the metadata observer and the progress loop both read. A
 * main-thread handler runs updateProgress every 500 ms, extrapolating the position until onCleared
 * clears active.
 */
package app.games

import android.app.Application
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.palette.graphics.Palette

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener as ImageLoadListener
import com.bumptech.glide.request.target.Target as ImageTarget
import com.garvolor.casts.lib.R
import com.garvolor.casts.mediaplayer.common.PodcastServiceConnection

class PlayerViewModel(
  app: Application,
  private val podcastServiceConnection: PodcastServiceConnection
) : AndroidViewModel(app) {

  /**
   * Equality and hash use both mediaId and durationMs, so the same episode with a different
   * duration counts as different.
   */
  class TrackData(
    val mediaId: String,
    val durationMs: Long
  ) {

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is TrackData) return false
      if (mediaId != other.mediaId) return false
      return durationMs == other.durationMs
    }

    override fun hashCode(): Int {
      var result = mediaId.hashCode()
      result = 31 * result + durationMs.hashCode()
      return result
    }

    override fun toString(): String {
      return "BottomPlayerData(id=$mediaId, duration=$durationMs)"
    }

    fun mediaId(): String = mediaId
  }

  /** The episode loaded in the player. */
  fun nowPlaying(): LiveData<TrackData> = trackData

  /** While the user drags the seek bar the position is not refreshed. */
  private var progressUpdates = true

  /**
   * When false, updateProgress still updates progressPercent but leaves mediaPosition and
   * mediaPositionInt unchanged.
   */
  fun setProgressUpdatesEnabled(enabled: Boolean) {
    progressUpdates = enabled
  }

  /**
   * Only stores the value in playbackRate.
   */
  fun updatePlaybackSpeed(speed: Float) {
    playbackRate.value = speed
  }

  /**
   * Replaced by playbackObserver on every state change. It is read by metadataObserver and
   * updateProgress.
   */
  private var playbackState = PlaybackStates.emptyPlaybackState()

  private val _trackData = MutableLiveData<TrackData>()

  val trackData: LiveData<TrackData>
    get() = _trackData

  /**
   * postValue is applied later on the main thread, so value reads null until then.
   */
  val progressPercent = MutableLiveData<Int>().apply { postValue(0) }

  private val playing = MutableLiveData<Boolean>().apply {
    value = true
  }

  val playerVisible: LiveData<Boolean>

  /**
   * Holds a drawable resource id, either pause or play, chosen in updateFromMetadata.
   */
  val playIconRes = MutableLiveData<Int>()

  private val _artwork = MutableLiveData<ArtworkInfo>()

  val artwork: LiveData<ArtworkInfo>
    get() = _artwork

  private val _paletteSwatch = MutableLiveData<Palette.Swatch>()

  val paletteSwatch: LiveData<Palette.Swatch>
    get() = _paletteSwatch

  /** Position in ms and in whole seconds (the seek bar's unit), and the playback speed. */
  val mediaPosition = MutableLiveData(0L)
  /**
   * Whole seconds, truncated: 83,700 ms gives 83.
   */
  val mediaPositionInt = MutableLiveData(0)
  val playbackRate = MutableLiveData(1f)

  /** The playing episode's texts; the seek bar's maximum is [Metadata.maxDuration] seconds. */
  class Metadata(
    val title: String?,
    val subtitle: String?,
    val duration: Long,
    val headline: String? = title,
    val detail: String? = null,
    val summary: android.text.Spanned? = null
  ) {
    // Integer division truncates: 125,999 ms gives 125.
    val maxDuration: Int get() = (duration / 1000).toInt()
  }

  private val _mediaMetadata = MutableLiveData<Metadata>()
  val mediaMetadata: LiveData<Metadata>
    get() = _mediaMetadata

  fun setPlaying(isPlaying: Boolean) {
    // postValue lets this be called from any thread.
    playing.postValue(isPlaying)
  }

  /**
   * Cleared in onCleared so updateProgress stops rescheduling itself.
   */
  private var active = true

  /**
   * The main looper makes updateProgress run on the main thread.
   */
  private val handler = Handler(Looper.getMainLooper())

  private fun scheduleProgressUpdate(): Boolean {
    return handler.postDelayed({
      updateProgress()
    }, 500L)
  }

  /**
   * A null state falls back to an empty one, and missing metadata falls back to nothingPlaying. A
   * state change therefore also refreshes the icon and track data.
   */
  private val playbackObserver = Observer<PlaybackStateCompat> {
    playbackState = it ?: PlaybackStates.emptyPlaybackState()
    val metadata = podcastServiceConnection.nowPlaying.value
      ?: PlaybackStates.nothingPlaying()
    updateFromMetadata(playbackState, metadata)
  }

  /**
   * Pairs the new metadata with the last cached playback state.
   */
  private val metadataObserver = Observer<MediaMetadataCompat> {
    updateFromMetadata(playbackState, it)
  }

  /**
   * Runs after the fields above are initialised. observeForever can call an observer at once if a
   * value already exists, and that observer uses those fields.
   */
  init {
    playerVisible = playing.merge(trackData)
    podcastServiceConnection.playbackState.observeForever(playbackObserver)
    podcastServiceConnection.nowPlaying.observeForever(metadataObserver)
    scheduleProgressUpdate()
  }

  /**
   * Observers added with observeForever are not tied to a lifecycle, so they are removed here. The
   * handler callback is not removed: a pending updateProgress still runs once, then stops
   * rescheduling.
   */
  override fun onCleared() {
    super.onCleared()
    AppLogger.i("onCleared")
    podcastServiceConnection.playbackState.removeObserver(playbackObserver)
    podcastServiceConnection.nowPlaying.removeObserver(metadataObserver)
    active = false
  }

  // Extrapolates the position while playing, publishes it as a percentage and reschedules itself.
  private fun updateProgress() {
    var pos = playbackState.position
    // Adds the time since the last reported update. For example, position 10,000 ms, 2,000 ms
    // elapsed at speed 1.5 gives 13,000 ms.
    if (playbackState.state == PlaybackStateCompat.STATE_PLAYING) {
      val timeDiff = SystemClock.elapsedRealtime() - playbackState.lastPositionUpdateTime
      pos = (pos + timeDiff * playbackState.playbackSpeed).toLong()
    }
    if (progressUpdates && mediaPosition.value != pos) {
      mediaPosition.postValue(pos)
      mediaPositionInt.postValue((pos / 1000).toInt())
    }
    val duration = trackData.value
    if (duration != null) {
      // 13,000 of 60,000 ms gives 21.67, truncated to 21. A zero durationMs does not throw: a
      // positive pos gives Int.MAX_VALUE and a zero pos gives 0.
      val progress = (pos.toFloat() / duration.durationMs * 100).toInt()
      if (progressPercent.value != progress) {
        progressPercent.postValue(progress)
      }
    }
    if (active) {
      scheduleProgressUpdate()
    }
  }

  private fun updateFromMetadata(
    playbackState: PlaybackStateCompat,
    metadata: MediaMetadataCompat
  ) {
    val id = metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID)
    // A missing or blank media id skips the track, metadata and artwork updates, but the icon
    // below is still updated.
    if (!id.isNullOrBlank()) {
      // Same key as id, already known to be non-blank.
      val metadataId = metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID)!!
      val duration = metadata.getLong(MediaMetadataCompat.METADATA_KEY_DURATION)
      _trackData.postValue(TrackData(metadataId, duration))
      _mediaMetadata.postValue(
        Metadata(
          metadata.getString(MediaMetadataCompat.METADATA_KEY_TITLE),
          metadata.getString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE),
          duration
        )
      )
      // A string that toUriOrNull rejects becomes null and is posted as the artwork url.
      val iconUri = metadata.getString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI)
        ?.toUriOrNull()
        ?.toString()
      postArtwork(iconUri)
    }
    // Buffering counts as playing, so the pause icon shows while loading.
    val isPlaying = playbackState.state == PlaybackStateCompat.STATE_BUFFERING ||
      playbackState.state == PlaybackStateCompat.STATE_PLAYING
    playIconRes.postValue(
      if (isPlaying) R.drawable.ic_pause else R.drawable.ic_play
    )
  }

  /**
   * Each artwork carries paletteListener, so the image loader reports the loaded bitmap back to
   * this view model.
   */
  private fun postArtwork(uri: String?) {
    _artwork.postValue(
      object : ArtworkInfo {

        override fun url(): String? = uri

        override fun listener() = paletteListener
      }
    )
  }

  /**
   * Both callbacks return false, so Glide goes on to handle the result on its target as usual.
   */
  val paletteListener: ImageLoadListener<Bitmap> =
    object : ImageLoadListener<Bitmap> {

      override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: ImageTarget<Bitmap>?,
        isFirstResource: Boolean
      ): Boolean {
        AppLogger.e(e, "Failed to load glidePaletteListener")
        return false
      }

      override fun onResourceReady(
        resource: Bitmap?,
        model: Any?,
        target: ImageTarget<Bitmap>?,
        dataSource: DataSource?,
        isFirstResource: Boolean
      ): Boolean {
        // Only the first resource of a request is sampled. Palette generation runs synchronously
        // on the callback thread.
        if (isFirstResource && resource != null) {
          val palette = Palette.from(resource).generate()
          // With no muted swatch nothing is posted, and the previous swatch stays.
          palette.mutedSwatch?.let {
            _paletteSwatch.postValue(it)
          }
        }
        return false
      }

    }

  class PlayerViewModelFactory(
    private val application: Application,
    private val podcastServiceConnection: PodcastServiceConnection
  ) : ViewModelProvider.NewInstanceFactory() {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
      return PlayerViewModel(
        application,
        podcastServiceConnection
      ) as T
    }
  }

}
