/*
 * Plays the video passed in the intent and lists its related videos below it. Tapping a related
 * item replaces the player fragment and reloads the list for that video. The player fragment is
 * chosen by provider: the YouTube provider string gets the YouTube fragment, and any other value
 * gets the web-view one. The video on screen is held in currentVideo and saved across recreation,
 * so a restored activity rebuilds the title and related list for it without a new player
 * transaction.
 */
package com.belmerix.videoplayer.lib.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.activity.viewModels
import androidx.recyclerview.widget.RecyclerView
import app.games.AppLogger
import app.games.PlayerFragment
import com.belmerix.videoplayer.lib.model.Video
import com.home.bible.verse.prayer.R

/**
 * Plays one video with its related videos below; a related video plays in its place. YouTube
 * videos play in [VideoPlayerYouTubeFragment], the others in the web-view player
 * ([VideoPlayerWebViewFragment], which loads the video's link).
 */
class VideoPlayerActivity : VideoPlayerBaseActivity() {

    private val viewModel by viewModels<VideoPlayerViewModel>()
    private val adapter by lazy { VideosSearchActivity.VideoAdapter(this, this) }
    private var titleView: TextView? = null
    private var currentVideo: Video? = null

    override fun getScreenName(): String = "video_player"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without a video extra the activity logs a warning and finishes before any layout is set.
        val video = intent.getParcelableExtra<Video>(EXTRA_VIDEO) ?: run {
            AppLogger.warning("onCreate: invalid video")
            finish()
            return
        }
        setContentView(R.layout.vpl_activity_video_player)
        titleView = findViewById(R.id.title)
        findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter
        // On recreation the fragment manager restores the player itself, so only the title and
        // related list are rebuilt. They use the saved video, or else the intent's.
        if (savedInstanceState == null) play(video)
        else showRelated(savedInstanceState.getParcelable<Video>(STATE_CURRENT_VIDEO) ?: video)
    }

    override fun onVideoClick(videoId: Int, video: Video) = play(video)

    override fun onPause() {
        (supportFragmentManager.findFragmentById(R.id.player_container) as? PlayerFragment)?.pause()
        super.onPause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        currentVideo?.let { outState.putParcelable(STATE_CURRENT_VIDEO, it) }
    }

    private fun play(video: Video) {
        supportFragmentManager.beginTransaction()
            .replace(
                R.id.player_container,
                if (video.provider == PROVIDER_YOUTUBE) VideoPlayerYouTubeFragment.newInstance(video)
                else VideoPlayerWebViewFragment.newInstance(video)
            )
            .commit()
        showRelated(video)
    }

    private fun showRelated(video: Video) {
        currentVideo = video
        titleView?.text = video.title
        // Observes the LiveData returned for this video. Null entries are dropped, and a missing
        // list clears the adapter.
        viewModel.getRelatedVideos(video.provider, video.id, null).observe(this) { result ->
            adapter.setItems(result.data?.videos?.filterNotNull().orEmpty())
        }
    }

    companion object {
        private const val EXTRA_VIDEO = "video"
        private const val STATE_CURRENT_VIDEO = "current_video"
        private const val EXTRA_FROM_SEARCH = "from_search"
        private const val PROVIDER_YOUTUBE = "youtube"

        /** Plays [video]; [fromSearch] says whether it was picked from search results. */
        @JvmStatic
        fun start(context: Context, video: Video, fromSearch: Boolean) {
            context.startActivity(
                Intent(context, VideoPlayerActivity::class.java)
                    .putExtra(EXTRA_VIDEO, video)
                    .putExtra(EXTRA_FROM_SEARCH, fromSearch)
            )
        }
    }
}
