/*
 * Screen that plays Bible chapter audio through MediaPlaybackViewModel, whose factory is given the
 * BibleAudioService connection. A launch intent carrying book and chapter extras selects that
 * chapter's media id; without them the screen selects the "__RECENT__" token. From there, two
 * LiveData observers drive the UI. Changes to activeMediaId start playback, and currentItem
 * updates the title, the book/chapter fields and the highlighted row in the chapter drawer. Drawer
 * picks come back through onChapterSelected. The transport buttons, seek bar and speed menu
 * forward directly to the view model.
 */
package com.belmerix.launcher3.audio.ui

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.widget.PopupMenu
import android.widget.SeekBar
import androidx.activity.viewModels
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearSmoothScroller
import app.games.Analytics
import app.games.AppLogger
import app.games.BibleBookNames
import app.games.BibleIds
import app.games.BibleNavigationListener
import app.games.BibleSheetListener
import app.games.DimenUtil
import app.games.MediaPlaybackViewModel
import app.games.SpacingItemDecoration
import app.games.VerseListAdapter
import com.android.launcher3.Utilities
import com.android.launcher3.databinding.ActivityReadingAudioBinding
import com.home.bible.verse.prayer.R
import com.belmerix.launcher3.audio.service.BibleAudioService
import com.belmerix.launcher3.audio.service.BibleAudioServiceConnection
import com.belmerix.launcher3.audio.storage.AudioStorage
import com.belmerix.launcher3.view.BibleBottomNavigationView

class BibleAudioActivity :
    AppCompatActivity(),
    BibleNavigationListener,
    BibleSheetListener {

    private lateinit var audioStorage: AudioStorage
    lateinit var binding: ActivityReadingAudioBinding
    private var adapter: VerseListAdapter? = null
    private var drawerToggle: ActionBarDrawerToggle? = null
    /**
     * The view model is built lazily on first access. In onCreate, the binding setup is that first
     * access.
     */
    private val viewModel: MediaPlaybackViewModel by viewModels {
        MediaPlaybackViewModel.ViewModelFactory(
            BibleAudioServiceConnection.getOrCreate(
                applicationContext, ComponentName(applicationContext, BibleAudioService::class.java)
            )
        )
    }

    /**
     * Both values stay 0 until updateAudioState or onChapterSelected sets them. They are read back
     * through the BibleNavigationListener overrides below.
     */
    private var book: Int = 0
    private var chapter: Int = 0
    private var chapterLabel: String? = null

    override fun currentBook(): Int {
        return book
    }

    override fun currentChapter(): Int {
        return chapter
    }

    private fun showPlaybackSpeedMenu() {
        val popup = PopupMenu(this, binding.playbackContainer)
        popup.inflate(R.menu.bible_playback_speed_menu)
        popup.setOnMenuItemClickListener(::onSpeedMenuItemClick)
        popup.show()
    }

    /**
     * Any item other than the three listed falls back to normal speed 1.0. Returning true marks
     * the click as consumed.
     */
    private fun onSpeedMenuItemClick(item: MenuItem): Boolean {
        val speed = when (item.itemId) {
            R.id.speed_1 -> 0.75f
            R.id.speed_3 -> 1.25f
            R.id.speed_4 -> 1.50f
            else -> 1.0f
        }

        viewModel.setPlaybackSpeed(speed)
        return true
    }

    /**
     * The selection is handled only when both extras are present. createIntent with a null book or
     * chapter stores a null value, so that intent falls through to the recent-audio path.
     */
    private fun handleIntent(): Boolean {
        AppLogger.instance.log("handleIntent")
        var handled = false
        if (intent.extras?.get(EXTRAS_BOOK) != null && intent.extras?.get(EXTRA_CHAPTER) != null) {
            handled = true
            // The default of 1 applies only if the extra exists but is not an Int.
            val bookArg = intent.getIntExtra(EXTRAS_BOOK, 1)
            val chapterArg = intent.getIntExtra(EXTRA_CHAPTER, 1)
            // Clearing the extras keeps a later call on this same intent, such as after activity
            // recreation, from selecting the chapter again.
            intent.removeExtra(EXTRAS_BOOK)
            intent.removeExtra(EXTRA_CHAPTER)
            val audioId = BibleIds.idFor(bookArg, chapterArg)
            viewModel.setSelectedMediaId(audioId)
        }
        return handled
    }

    // Shows the playing title and highlights its entry in the drawer list
    private fun updateAudioState(state: MediaPlaybackViewModel.BibleAudioData?) {
        // A null state or empty title leaves the previous title and the book/chapter values
        // untouched.
        if (state != null && !state.title.isNullOrEmpty()) {
            binding.audioTitle.text = state.title.toString()
            book = BibleIds.bookOf(state.id)
            chapter = BibleIds.chapterOf(state.id)
            val dAdapter = adapter
            if (dAdapter != null) {
                // The list is scanned linearly for the ChapterRow whose book and chapter match.
                // With no match the highlight falls to row 0.
                val selectedPosition = (0 until adapter!!.itemCount)
                    .firstOrNull {
                        val item = adapter!!.itemAt(it)
                        item is VerseListAdapter.ChapterRow && item.info().bookNumber == book && item.info().chapterNumber == chapter
                    }
                    ?: 0
                dAdapter.setSelectedPosition(selectedPosition)
                // Every row is rebound so the old highlight is cleared as well as the new one
                // drawn.
                dAdapter.notifyDataSetChanged()
                val layoutManager = binding.drawerContent.drawerRecyclerView.layoutManager
                if (layoutManager != null) {
                    val smoothScroller = LinearSmoothScroller(this)
                    smoothScroller.targetPosition = selectedPosition
                    layoutManager.startSmoothScroll(smoothScroller)
                }
            }
        }
    }

    private fun onAudioIdChanged(audio: String?) {
        AppLogger.instance.log(
            "audioId changed, preparing audioId: %s",
            audio
        )
        // A null id is ignored, so playback starts only once a real media id arrives.
        audio?.let(viewModel::playFromMediaId)
    }

    /**
     * Back closes an open drawer first. Only a second press leaves the screen.
     */
    override fun onBackPressed() {
        if (binding.drawerLayout.isDrawerOpen(Gravity.START)) {
            binding.drawerLayout.closeDrawer(Gravity.START)
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        AppLogger.instance.log("onCreate: ")
        Analytics.logEvent(this, "bible_audio_opened")

        // The adapter is created before the binding exists. That is fine because the click lambda
        // reads binding only when a row is clicked.
        adapter = VerseListAdapter(
            this,
            this,
            this,
            clickListener = { it ->
                val layoutManager = binding.drawerContent.drawerRecyclerView.layoutManager
                if (layoutManager != null) {
                    val smoothScroller = LinearSmoothScroller(this)
                    smoothScroller.targetPosition = it
                    layoutManager.startSmoothScroll(smoothScroller)
                }
            }
        )
        // The lifecycle owner lets the layout's bindings to the view model's LiveData update while
        // the activity is active.
        binding = ActivityReadingAudioBinding.inflate(
            layoutInflater
        ).apply {
            lifecycleOwner = this@BibleAudioActivity
            setViewModel(this@BibleAudioActivity.viewModel)
            setContentView(root)
        }

        setSupportActionBar(findViewById<Toolbar>(com.belmerix.referrer.lib.R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        lifecycle.addObserver(BibleAudioAdsDelegate(this, binding))

        // Passing 0 for both accessibility strings sets no open/close description. The drawer
        // arrow is tinted white.
        drawerToggle = ActionBarDrawerToggle(this, binding.drawerLayout, binding.toolbar, 0, 0).apply {
            drawerArrowDrawable = DrawerArrowDrawable(this@BibleAudioActivity).apply {
                color = Color.WHITE
            }
        }.also {
            binding.drawerLayout.addDrawerListener(it)
        }

        binding.drawerContent.drawerRecyclerView.apply {
            addItemDecoration(SpacingItemDecoration(DimenUtil.dp(2)))
            adapter = this@BibleAudioActivity.adapter
            // This scroll uses the adapter's selected position at creation time. updateAudioState
            // later scrolls to the playing chapter.
            scrollToPosition(this@BibleAudioActivity.adapter?.getSelectedPosition() ?: 0)
        }

        findViewById<BibleBottomNavigationView>(R.id.bottom_navigation)?.apply {
            selectedItemId = R.id.bottom_nav_audio
            screenName = Analytics.screenName(this@BibleAudioActivity)
            // Choosing any bottom-navigation item simply finishes this screen.
            onNavigate = {
                finish()
            }
        }

        this.audioStorage = AudioStorage.getInstance(this)

        viewModel.currentItem.observe(
            this,
            ::updateAudioState
        )
        viewModel.activeMediaId.observe(
            this,
            ::onAudioIdChanged
        )

        binding.mediaButton.setOnClickListener(::onMediaButtonClick)
        binding.rewindButton.setOnClickListener(::onRewindClick)
        binding.fastForwardButton.setOnClickListener(::onFastForwardClick)
        binding.previousButton.setOnClickListener(::onPreviousClick)
        binding.nextButton.setOnClickListener(::onNextClick)
        // While the thumb is dragged, progress updates are paused so incoming positions do not
        // pull it back. The seek goes out before updates resume, so the bar does not jump back to
        // the old position.
        binding.bibleAudioSeekbar.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(
                seekBar: SeekBar?,
                progress: Int,
                fromUser: Boolean
            ) {
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                viewModel.setUpdatesEnabled(false)
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                seekBar?.apply {
                    viewModel.seekCurrentItem(progress)
                }
                viewModel.setUpdatesEnabled(true)
            }
        })

        // On releases older than Marshmallow, the speed control is hidden and has no click
        // handler.
        if (Utilities.ATLEAST_MARSHMALLOW) {
            binding.playbackContainer.setOnClickListener(::onPlaybackContainerClick)
        } else {
            binding.playbackContainer.visibility = View.GONE
        }

        // Without a book and chapter in the intent, the view model gets the "__RECENT__" token
        // instead of a chapter id.
        if (!handleIntent()) {
            AppLogger.instance.log("Didn't have intent to handle. ")
            viewModel.setSelectedMediaId(R_AUDIO_RECENT_ID)
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        AppLogger.instance.log("onNewIntent")
        // Without setIntent, getIntent would still return the old intent, and handleIntent would
        // read stale or already-cleared extras.
        setIntent(intent)
        handleIntent()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (drawerToggle?.onOptionsItemSelected(item) == true) {
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // syncState runs after restoration so the toolbar icon matches the drawer's restored open
        // or closed state.
        drawerToggle?.syncState()
    }

    /**
     * Values below 1 are raised to 1, so book 0, chapter 0 becomes book 1, chapter 1. The label's
     * book-name lookup is zero-based, hence book - 1: book 2 looks up name index 1.
     */
    override fun onChapterSelected(book: Int, chapter: Int) {
        this.book = book.coerceAtLeast(1)
        this.chapter = chapter.coerceAtLeast(1)
        this.chapterLabel = "${BibleBookNames.getBookName(this, this.book - 1)}  ${this.chapter}"
        adapter?.notifyDataSetChanged()
        binding.drawerLayout.closeDrawer(Gravity.START)
        viewModel.setSelectedMediaId(BibleIds.idFor(this.book, this.chapter))
    }

    private fun onPreviousClick(view: View) {
        viewModel.skipToPrevious()
    }

    private fun onNextClick(view: View) {
        viewModel.skipToNext()
    }

    private fun onPlaybackContainerClick(view: View) {
        showPlaybackSpeedMenu()
    }

    private fun onMediaButtonClick(view: View) {
        viewModel.playCurrentItem()
    }

    private fun onRewindClick(view: View) {
        viewModel.rewindCurrentItem()
    }

    private fun onFastForwardClick(view: View) {
        viewModel.fastForwardCurrentItem()
    }

    companion object {
        const val EXTRAS_BOOK = "EXTRAS_BOOK"
        const val EXTRA_CHAPTER = "EXTRAS_CHAPTER"

        // Asks the view model to resume the most recently played audio
        private const val R_AUDIO_RECENT_ID = "__RECENT__"

        /**
         * Either argument may be null, and then handleIntent ignores the intent.
         */
        fun createIntent(context: Context, book: Int?, chapter: Int?): Intent =
            Intent(context, BibleAudioActivity::class.java)
                .putExtra(EXTRAS_BOOK, book)
                .putExtra(EXTRA_CHAPTER, chapter)

        fun start(context: Context, book: Int? = null, chapter: Int? = null) {
            context.startActivity(createIntent(context, book, chapter))
        }
    }
}
