/*
 * Hosts a chapter reader. The launch position comes from saved state, intent extras or stored
 * preferences, a BibleReadingFragment shows the text, and a side drawer backed by VerseListAdapter
 * picks book and chapter. Drawer picks and text lists from versionViewModel both update
 * bookNumber, chapterNumber, the toolbar title and the stored reading position. Each book or
 * chapter request goes to both the primary and the compare view model. Verse selection opens a
 * bottom sheet whose edits are stored or dropped when it reaches the hidden state, depending on
 * which button closed it, and back presses unwind drawer, compare view and sheet before asking for
 * a second press to leave.
 */
package com.belmerix.launcher3.biblereading

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.StateListDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.android.launcher3.util.UiThreadHelper
import com.applovin.mediation.MaxAdFormat
import com.applovin.mediation.ads.MaxAdView
import com.google.android.material.behavior.HideBottomViewOnScrollBehavior
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.button.MaterialButton
import com.home.bible.verse.prayer.R
import com.belmerix.ads.view.ReportingAdViewListener
import com.belmerix.bible.lib.model.BibleText
import com.belmerix.bible.lib.model.BibleTextRequest
import com.belmerix.bible.lib.model.BibleVersionViewModel
import com.belmerix.bible.lib.model.BibleVersionViewModelCompare
import com.belmerix.bible.lib.model.BibleVersionViewModelFactory
import com.belmerix.launcher3.audio.ui.BibleAudioActivity
import com.belmerix.launcher3.bible.config.BibleServerValues
import com.belmerix.launcher3.versegroups.BookmarksNotesActivity
import com.belmerix.launcher3.view.BibleBottomNavigationView
import java.util.concurrent.TimeUnit
import app.games.Analytics
import app.games.AppLogger
import app.games.BibleBookChapterProvider
import app.games.BibleBookNames
import app.games.BibleChapterNavigator
import app.games.BibleNavigationListener
import app.games.BibleSheetListener
import app.games.ColorPickerAdapter
import app.games.PreferencesHelper
import app.games.ShareDialogHelper
import app.games.SpacingItemDecoration
import app.games.VerseListAdapter
import app.games.dpToPx

/**
 * Activity for reading the Bible.
 */
class BibleReadingActivity : AppCompatActivity(), BibleChapterNavigator, BibleBookChapterProvider,
    BibleNavigationListener, BibleSheetListener {

    companion object {

        /**
         * Extras use the keys BOOK, CHAPTER and VERSE, the same keys onCreate reads. A null
         * argument is put as a null extra, so getIntExtra in onCreate falls back to the stored
         * preference value for that key.
         */
        fun createIntent(context: Context, book: Int?, chapter: Int?, verse: Int?): Intent {
            return Intent(context, BibleReadingActivity::class.java)
                .putExtra("BOOK", book)
                .putExtra("CHAPTER", chapter)
                .putExtra("VERSE", verse)
        }

        /**
         * With all defaults left null, the screen opens at the last stored reading position.
         */
        fun start(context: Context, book: Int? = null, chapter: Int? = null, verse: Int? = null) =
            context.startActivity(createIntent(context, book, chapter, verse))
    }

    /**
     * The delegate is lazy, so the VERSION preference is read on first access, which is the
     * observe call at the end of onCreate. The factory only runs when the ViewModelStore holds no
     * model yet, so a later preference change does not rebuild a retained model.
     */
    private val versionViewModel: BibleVersionViewModel by viewModels {
        BibleVersionViewModelFactory(
            application,
            PreferencesHelper.getInstance(this).getString("VERSION", "t_kjv")
        )
    }

    /**
     * This model uses the same factory with the VERSION_COMPARE preference. It receives every
     * BibleTextRequest the primary model gets, but its text is not observed in this class.
     */
    private val compareViewModel: BibleVersionViewModelCompare by viewModels {
        BibleVersionViewModelFactory(
            application,
            PreferencesHelper.getInstance(this).getString("VERSION_COMPARE", "t_asv")
        )
    }

    private var verseAdapter: VerseListAdapter? = null
    private var bibleFragment: BibleReadingFragment? = null
    private var drawerLayout: DrawerLayout? = null
    private var drawerToggle: ActionBarDrawerToggle? = null
    private var bottomSheet: View? = null
    private var selectedVersesText: TextView? = null
    /**
     * Book and chapter are 1-based, since getBookName is passed bookNumber - 1. The verse number
     * is reset to 0 on every book or chapter change.
     */
    private var bookNumber = 1
    private var chapterNumber = 1
    private var verseNumber: Int = 0
    /**
     * Holds the book name plus the chapter. It is the first argument of the sheet title format and
     * is stored under BASE_TITLE.
     */
    private var baseTitle: String? = null
    private var audioMenuItem: MenuItem? = null
    private var compareMenuItem: MenuItem? = null
    private var fontSizeMenuItem: MenuItem? = null
    /**
     * Only the save button sets this flag. The hidden-state callback reads it to decide whether
     * bookmark, note and grouping are stored, then resets it to false.
     */
    private var sheetExpandedFlag = false
    /**
     * Stays true for 2500 ms after a back press that reached the exit-confirmation step.
     */
    private var exitPending = false
    private var bannerAdView: MaxAdView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppLogger.debug("onCreate: ")

        Analytics.logEvent(this, "bible_reading_opened")

        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        val prefs = PreferencesHelper.getInstance(this)
        // Stored values are clamped, so a zero or negative book or chapter becomes 1 and a
        // negative verse becomes 0.
        val savedBook = prefs.getInt("BIBLE_BOOK", 1).coerceAtLeast(1)
        val savedChapter = prefs.getInt("BIBLE_CHAPTER", 1).coerceAtLeast(1)
        val savedVerse = prefs.getInt("BIBLE_VERSE", 0).coerceAtLeast(0)
        // Values are taken in priority order: saved instance state, then intent extra, then stored
        // preference. For example, after a rotation the bundle from onSaveInstanceState wins even
        // if the launch intent named another book.
        bookNumber = if (savedInstanceState != null) {
            savedInstanceState.getInt("BOOK", savedBook)
        } else {
            intent?.getIntExtra("BOOK", savedBook) ?: savedBook
        }
        chapterNumber = if (savedInstanceState != null) {
            savedInstanceState.getInt("CHAPTER", savedChapter)
        } else {
            intent?.getIntExtra("CHAPTER", savedChapter) ?: savedChapter
        }
        verseNumber = if (savedInstanceState != null) {
            savedInstanceState.getInt("VERSE", savedVerse)
        } else {
            intent?.getIntExtra("VERSE", savedVerse) ?: savedVerse
        }
        baseTitle = BibleBookNames.getBookName(this, bookNumber - 1) +
                " " +
                chapterNumber

        // The adapter is built before setContentView. Its scroll callback looks up the drawer list
        // only when it fires, by which time the layout exists, and smooth-scrolls the list to the
        // given position.
        verseAdapter =
            VerseListAdapter(this, this, this) { pos ->
                findViewById<RecyclerView>(com.belmerix.referrer.lib.R.id.drawer_recycler_view)?.let { rv ->
                    rv.layoutManager?.let { lm ->
                        val smoothScroller = LinearSmoothScroller(this@BibleReadingActivity)
                        smoothScroller.targetPosition = pos
                        lm.startSmoothScroll(smoothScroller)
                    }
                }
            }

        setContentView(R.layout.bible_reading_activity)

        val toolbar = findViewById<Toolbar>(com.belmerix.referrer.lib.R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // The banner is built only when the server flag is on; otherwise ad_frame stays as
        // inflated.
        if (BibleServerValues.isReadingBannerTestEnabled(this@BibleReadingActivity)) {
            findViewById<FrameLayout>(R.id.ad_frame)?.let {
                it.removeAllViews()
                val adUnitId =
                    getString(R.string.banner_bible_reading)
                val adFormat = MaxAdFormat.BANNER
                val adView = MaxAdView(adUnitId, adFormat, this)
                val AD_UNIT_ID = adView.adUnitId

                val adViewListener =
                    ReportingAdViewListener(
                        this, AD_UNIT_ID,
                        Analytics.getScreenName(
                            this
                        )
                    )
                adView.setListener(adViewListener)
                // The banner height comes from the ad format in dp and is converted to pixels,
                // while the width fills the frame.
                val height = adFormat.size.height
                val heightPx = height.dpToPx()
                val width = ViewGroup.LayoutParams.MATCH_PARENT
                adView.layoutParams = ViewGroup.LayoutParams(width, heightPx)
                adView.setBackgroundColor(Color.parseColor("#1A000000"))
                // The banner view is kept so onDestroy can destroy it.
                bannerAdView = adView
                it.addView(adView)
                bannerAdView?.let {
                    it.loadAd()
                    AppLogger.debug("onCreate: loading banner ad")
                }
            }
        }

        val fragment =
            BibleReadingFragment.newInstance(
                bookNumber,
                chapterNumber,
                verseNumber
            )
        // replace swaps out any fragment already in the container, including one restored after
        // recreation, for a new one built from the resolved position.
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, fragment).commit()
        bibleFragment = fragment

        // The toggle listens to drawer slides to animate the white arrow. It is stored because
        // onPostCreate and onOptionsItemSelected both use it.
        findViewById<DrawerLayout>(R.id.drawer_layout)?.also {
            val toolbar = it.findViewById<Toolbar>(com.belmerix.referrer.lib.R.id.toolbar)
            val toggle = ActionBarDrawerToggle(this, it, toolbar, 0, 0)
            val drawerArrow = DrawerArrowDrawable(this)
            drawerArrow.setColor(Color.WHITE)
            toggle.setDrawerArrowDrawable(drawerArrow)
            it.addDrawerListener(toggle)
            drawerToggle = toggle
            drawerLayout = it
        }

        findViewById<RecyclerView>(com.belmerix.referrer.lib.R.id.drawer_recycler_view)?.let { recyclerView ->
            val topSpace = 2.dpToPx()
            recyclerView.addItemDecoration(SpacingItemDecoration(topSpace))
            recyclerView.adapter = verseAdapter
            // The drawer list opens at the adapter's selected position, or at 0 if the adapter is
            // missing.
            recyclerView.scrollToPosition(verseAdapter?.getSelectedPosition() ?: 0)
        }

        findViewById<LinearLayout>(R.id.bookmarks_notes_bottom_frame)
            ?.setOnClickListener(this::onBookmarksClick)

        val bottomNavigationView =
            findViewById<BibleBottomNavigationView>(R.id.bottom_navigation).also {
                it.selectedItemId = R.id.bottom_nav_read
                it.screenName = Analytics.getScreenName(this)
                // A missing or non-numeric planid query yields null, which becomes planId 0. The
                // intent data is then cleared, so later reads of intent.data return null.
                val plan = runCatching {
                    val query = intent?.data?.getQueryParameter("planid")?.toInt()
                    query
                }.getOrNull()
                intent?.setData(null)
                it.planId = plan ?: 0
                // Navigating to another tab closes this screen.
                it.onNavigate = {
                    finish()
                }
            }
        // Both casts throw unless the bottom navigation sits in a CoordinatorLayout with a
        // HideBottomViewOnScrollBehavior. The params, the behavior and the view are handed to the
        // sheet callback.
        val layoutParams =
            bottomNavigationView.layoutParams as CoordinatorLayout.LayoutParams
        val hideBottomViewOnScrollBehavior =
            layoutParams.behavior as HideBottomViewOnScrollBehavior<View>
        bottomSheet = findViewById<View>(R.id.bottom_sheet)?.also {
            BottomSheetBehavior.from(it)
                .addBottomSheetCallback(
                    BibleReadingBottomSheetCallback(
                        layoutParams,
                        hideBottomViewOnScrollBehavior,
                        bottomNavigationView
                    )
                )
        }
        selectedVersesText = findViewById(R.id.versesSelected)

        // This call must come after bottomSheet is assigned, because setupBottomSheet builds its
        // behavior from that view.
        setupBottomSheet()

        // Each new text list re-syncs book, chapter, title and the stored position through
        // onBibleTextsChanged.
        versionViewModel.getBibleText()
            .observe(this@BibleReadingActivity) { bibleTexts ->
                onBibleTextsChanged(bibleTexts)
            }

        if (intent.getBooleanExtra("extra_from_notification", false)) {
            Analytics.logEvent(
                this,
                "enticement_clicked",
                mapOf("key" to "action_streak_posted")
            )
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.bible_reading_menu, menu)
        audioMenuItem = menu.findItem(R.id.audio_item)
        compareMenuItem = menu.findItem(R.id.bible_compare_item)
        fontSizeMenuItem = menu.findItem(R.id.font_size_item)
        return true
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // Checks the submenu item for the stored TEXT_SIZE_POS, which runs 0 to 4 with a default
        // of 1 (small). Any other stored value leaves every item unchecked. Nothing happens before
        // onCreateOptionsMenu has set fontSizeMenuItem.
        fontSizeMenuItem?.subMenu?.let { subMenu ->
            val menuId = when (PreferencesHelper.getInstance(this).getInt(
                "TEXT_SIZE_POS",
                1
            )) {
                0 -> R.id.font_size_xsmall
                1 -> R.id.font_size_small
                2 -> R.id.font_size_normal
                3 -> R.id.font_size_large
                4 -> R.id.font_size_xlarge
                else -> 0
            }

            if (menuId > 0) {
                subMenu.findItem(menuId)?.isChecked = true
            }
        }

        return true
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // The toggle is synced after state restore so its icon matches the drawer state. The stats
        // update runs on every activity creation, rotation included.
        drawerToggle?.syncState()

        updateReadingStats()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Uses the same keys onCreate reads from savedInstanceState.
        outState.putInt("BOOK", bookNumber)
        outState.putInt("CHAPTER", chapterNumber)
        outState.putInt("VERSE", verseNumber)
    }

    override fun onDestroy() {
        bannerAdView?.destroy()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Clicks on the home or drawer button are consumed by the toggle before any menu item is
        // checked.
        if (drawerToggle?.onOptionsItemSelected(item) == true) return true
        return when {
            // The audio screen receives the current book and chapter under the EXTRAS_BOOK and
            // EXTRAS_CHAPTER keys.
            item.itemId == R.id.audio_item -> {
                item.isChecked = !item.isChecked
                startActivity(
                    Intent(this, BibleAudioActivity::class.java).putExtras(
                        bundleOf(
                            "EXTRAS_BOOK" to bookNumber,
                            "EXTRAS_CHAPTER" to chapterNumber
                        )
                    )
                )
                true
            }
            item.itemId == R.id.bible_compare_item -> {
                // The selector drawable is forced into the checked or empty state, and its current
                // layer becomes the icon, so the icon follows item.isChecked. The fragment's
                // compare view is then set to match.
                item.isChecked = !item.isChecked
                (ContextCompat.getDrawable(
                    this,
                    R.drawable.ic_compare_arrows_selector
                ) as StateListDrawable?)?.let { sld ->
                    if (item.isChecked) sld.state = intArrayOf(android.R.attr.state_checked) else
                        sld.state = intArrayOf(android.R.attr.state_empty)
                    item.icon = sld.current
                }

                bibleFragment?.setCompareVisible(item.isChecked)

                true
            }
            // The five size items share one pattern: the size goes to the fragment and is stored
            // with its position. Positions 4, 3, 2, 1, 0 map to 26, 22, 18, 16 and 14, the same
            // positions onPrepareOptionsMenu reads.
            item.itemId == R.id.font_size_xlarge -> {
                item.isChecked = true
                val prefs = PreferencesHelper.getInstance(this)
                val textSize = 26
                bibleFragment?.setTextSize(textSize)
                prefs.edit().putInt("TEXT_SIZE", textSize)
                    .putInt("TEXT_SIZE_POS", 4)
                    .apply()
                true
            }
            item.itemId == R.id.font_size_large -> {
                item.isChecked = true
                val prefs = PreferencesHelper.getInstance(this)
                val textSize = 22
                bibleFragment?.setTextSize(textSize)
                prefs.edit().putInt("TEXT_SIZE", textSize)
                    .putInt("TEXT_SIZE_POS", 3).apply()
                true
            }
            item.itemId == R.id.font_size_normal -> {
                item.isChecked = true
                val prefs = PreferencesHelper.getInstance(this)
                val textSize = 18
                bibleFragment?.setTextSize(textSize)
                prefs.edit().putInt("TEXT_SIZE", textSize)
                    .putInt("TEXT_SIZE_POS", 2).apply()
                true
            }
            item.itemId == R.id.font_size_small -> {
                item.isChecked = true
                val prefs = PreferencesHelper.getInstance(this)
                val textSize = 16
                bibleFragment?.setTextSize(textSize)
                prefs.edit().putInt("TEXT_SIZE", textSize)
                    .putInt("TEXT_SIZE_POS", 1).apply()
                true
            }
            item.itemId == R.id.font_size_xsmall -> {
                item.isChecked = true
                val prefs = PreferencesHelper.getInstance(this)
                val textSize = 14
                bibleFragment?.setTextSize(textSize)
                prefs.edit().putInt("TEXT_SIZE", textSize)
                    .putInt("TEXT_SIZE_POS", 0).apply()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onBackPressed() {
        when {
            // Each press undoes one layer, in this order: open drawer, compare view, then the
            // sheet. Only when none of these applies does the exit step run.
            drawerLayout?.isDrawerOpen(GravityCompat.START) == true ->
                drawerLayout!!.closeDrawer(GravityCompat.START)
            bibleFragment?.isCompareVisible == true -> {
                bibleFragment!!.setCompareVisible(false)
                compareMenuItem!!.isChecked = false
            }
            // The sheet counts as open in any state other than STATE_HIDDEN, collapsed included.
            bottomSheet?.let { BottomSheetBehavior.from(it).state == BottomSheetBehavior.STATE_HIDDEN } != true ->
                BottomSheetBehavior.from(bottomSheet!!).state = BottomSheetBehavior.STATE_HIDDEN
            // A second back press within the delay leaves the screen
            !exitPending -> {
                Toast.makeText(
                    this,
                    com.belmerix.common_library.R.string.toast_exit_confirmation,
                    Toast.LENGTH_SHORT
                ).show()
                // The flag is set here and cleared 2500 ms later. For example, presses at 0 ms and
                // 1000 ms finish the activity, while presses at 0 ms and 3000 ms show the toast
                // twice.
                val handler = Handler(Looper.getMainLooper())
                handler.postDelayed({ exitPending = false }, 2500)
                exitPending = true
            }
            else -> super.onBackPressed()
        }
    }

    override fun onVerseSelected(verseNumber: Int) {
        // Collapses the sheet and titles it with an empty selection. Compare mode is left before
        // the fragment scrolls to the verse.
        bottomSheet?.let { BottomSheetBehavior.from(it).state = BottomSheetBehavior.STATE_COLLAPSED }
        setSheetTitle("")
        bibleFragment?.also {
            if (it.isCompareVisible) it.setCompareVisible(false)
            it.scrollToVerse(verseNumber)
        }
    }

    override fun onBookChapterSelected(book: Int, chapter: Int) {
        bookNumber = book
        chapterNumber = chapter
        // Resetting the verse means a later onSaveInstanceState does not carry the old verse into
        // the new chapter.
        verseNumber = 0

        val title = BibleBookNames.getBookName(this, bookNumber - 1) + "  " + chapterNumber
        supportActionBar?.title = title
        baseTitle = title

        // The position is stored before the text loads. onBibleTextsChanged stores it again once
        // the text arrives.
        saveReadingPosition()
        verseAdapter?.notifyDataSetChanged()
        drawerLayout?.closeDrawer(GravityCompat.START)
        bibleFragment?.showLoading(book, chapter)
        // One request object goes to both models, so the compare text loads for the same book and
        // chapter.
        BibleTextRequest(book, chapter).let {
            versionViewModel.setBibleTextRequest(it)
            compareViewModel.setBibleTextRequest(it)
        }
    }

    override fun getBookNumber(): Int = bookNumber

    override fun getChapterNumber(): Int = chapterNumber

    override fun hasPrevChapter(): Boolean {
        // The compare model is called first and its return value is dropped; only the primary
        // model's answer is returned.
        compareViewModel.getPrevChapter()
        return versionViewModel.getPrevChapter()
    }

    override fun hasNextChapter(): Boolean {
        compareViewModel.getNextChapter()
        return versionViewModel.getNextChapter()
    }

    override fun hideSheet() {
        bottomSheet?.let { BottomSheetBehavior.from(it).state = BottomSheetBehavior.STATE_HIDDEN }
    }

    override fun setSheetTitle(versesSelected: String) {
        // The format takes baseTitle and the selection text, so the title shows the book and
        // chapter as of the last change.
        selectedVersesText?.text =
            getString(R.string.bible_reading_sheet_title, baseTitle, versesSelected)
    }

    /** A verse selection started (a long press): the sheet comes up, collapsed. */
    override fun onStatus(status: Int) {
        bottomSheet?.let { BottomSheetBehavior.from(it).state = BottomSheetBehavior.STATE_COLLAPSED }
    }

    /** The selected verses changed: the sheet's title names them. */
    override fun onMessage(message: String) {
        setSheetTitle(message)
    }

    /** The selection is gone (last verse unselected, or new text loaded). */
    override fun dismiss() {
        hideSheet()
    }

    private fun onBookmarksClick(v: View) {
        startActivity(Intent(this, BookmarksNotesActivity::class.java))
        // The drawer is closed after the bookmarks screen starts, so it is closed when the user
        // comes back.
        drawerLayout?.closeDrawer(GravityCompat.START)
    }

    private fun onBibleTextsChanged(list: List<BibleText>) {
        // An empty list is ignored. Otherwise only the first entry's book and chapter are read and
        // become current.
        if (list.isNotEmpty()) {
            list.firstOrNull()?.book?.let { newBook ->
                list.firstOrNull()?.chapter?.let { newChapter ->
                    bookNumber = newBook
                    chapterNumber = newChapter
                    verseNumber = 0

                    val title = BibleBookNames.getBookName(this, bookNumber - 1) + "  " + chapterNumber
                    supportActionBar?.title = title
                    baseTitle = title
                    saveReadingPosition()
                    // Only the adapter's selected row is redrawn, unlike the full refresh in
                    // onBookChapterSelected.
                    verseAdapter?.let { it.notifyItemChanged(it.getSelectedPosition()) }
                }
            }
        }
    }

    private fun onColorPicked(position: Int, color: Int) {
        bibleFragment?.getVersesRecycler()?.setColorId(color)
    }

    private fun onShareButtonClick(v: View?) {
        shareSelectedVerses()
    }

    /**
     * Exit hides the sheet with the flag cleared, so the hidden-state callback discards the edits.
     * Nothing happens if bottomSheet is null.
     */
    private fun onExitSheetClick(sheetBehavior: BottomSheetBehavior<View>?, v: View) {
        bottomSheet?.also {
            sheetExpandedFlag = false
            sheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
        }
    }

    /**
     * Save hides the sheet with the flag set, so the hidden-state callback stores bookmark, note,
     * extras and group before clearing.
     */
    private fun onSaveSheetClick(sheetBehavior: BottomSheetBehavior<View>?, v: View) {
        bottomSheet?.also {
            sheetExpandedFlag = true
            sheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
        }
    }

    private fun shareSelectedVerses() {
        // The subject is the sheet title. Nothing is shared when either the title or the selected
        // verse text is null or empty.
        val subject = selectedVersesText?.text?.toString()
        val text = bibleFragment?.getVersesRecycler()?.versesText

        if (!subject.isNullOrEmpty() && !text.isNullOrEmpty()) {
            ShareDialogHelper(this).share(subject, text)
        }
    }

    private fun updateReadingStats() {
        // The streak rises by one only while STATS_READ_TODAY is false, and this method sets that
        // flag true. For example, streak 3 with the flag false becomes 4, and later creations keep
        // 4. Nothing in this class clears the flag.
        var streak = PreferencesHelper.getInstance(this).getInt("STATS_STREAK", 0)
        if (!PreferencesHelper.getInstance(this).getBoolean("STATS_READ_TODAY", false)) {
            PreferencesHelper.getInstance(this).putBoolean("STATS_READ_TODAY", true)
            streak++
        }
        // The last read time is stored as whole minutes since the epoch, truncated; for example,
        // 125000 ms becomes 2.
        val lastRead = TimeUnit.MILLISECONDS.toMinutes(System.currentTimeMillis())
        PreferencesHelper.getInstance(this).edit()
            .putInt("STATS_STREAK", streak)
            .putLong("STATS_LAST_READ", lastRead)
            .apply()
    }

    private fun setupBottomSheet() {
        // The sheet starts hidden. It appears only when onStatus or onVerseSelected collapses it.
        val sheetBehavior = bottomSheet?.let { BottomSheetBehavior.from(it) }
        sheetBehavior?.state =
            BottomSheetBehavior.STATE_HIDDEN

        findViewById<MaterialButton>(R.id.shareVerseButton)?.also {
            it.setOnClickListener(this@BibleReadingActivity::onShareButtonClick)
            it.isCheckable = false
        }

        findViewById<View>(R.id.exit_sheet).setOnClickListener {
            onExitSheetClick(sheetBehavior, it)
        }
        findViewById<View>(R.id.save_sheet).setOnClickListener {
            onSaveSheetClick(sheetBehavior, it)
        }

        // Colors come from the colorList array resource. The picker's selection is cleared each
        // time the sheet hides.
        val colorAdapter =
            ColorPickerAdapter(
                this,
                resources.getIntArray(R.array.colorList),
                this::onColorPicked
            )
        findViewById<RecyclerView>(R.id.colorPickerRecyclerView)?.also {
            it.addItemDecoration(SpacingItemDecoration(16.dpToPx()))
            it.adapter = colorAdapter
        }
        val bookmarkButton =
            findViewById<MaterialButton>(R.id.bookmarkVerseButton)
        val noteVerseEditText =
            findViewById<EditText>(R.id.noteVerseEditText)
        // All storing happens on reaching STATE_HIDDEN, whatever hid the sheet: the buttons, a
        // back press, hideSheet or dismiss. Only the save button sets the flag, so every other
        // path clears the edits without storing them.
        sheetBehavior?.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
            }

            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if (BottomSheetBehavior.STATE_HIDDEN == newState) {
                    bibleFragment?.getVersesRecycler()?.also {
                        if (sheetExpandedFlag) {
                            it.setBookmark(bookmarkButton.isChecked)
                            it.setNotes(noteVerseEditText.text.toString())
                            it.verseExtras?.let { versExtras -> versionViewModel.insertVerseExtras(versExtras) }
                            val versGroup = it.verseGroup
                            versionViewModel.insertVerseGroup(versGroup)
                        }
                        // The selection content is cleared in every case, whether or not it was
                        // stored.
                        it.clearContent()
                    }
                    // Keyboard hiding is wrapped so that a failure there does not skip the resets
                    // below.
                    runCatching {
                        UiThreadHelper.hideKeyboardAsync(
                            this@BibleReadingActivity,
                            noteVerseEditText.windowToken
                        )
                    }
                    // The controls are reset so the next selection starts with no bookmark, an
                    // empty note and no color.
                    sheetExpandedFlag = false
                    bookmarkButton.isChecked = false
                    noteVerseEditText.text.clear()
                    colorAdapter.clearSelection()
                }
            }
        })
    }

    private fun saveReadingPosition() {
        // Book and chapter are clamped to at least 1, matching the clamp applied when onCreate
        // reads them. The verse is not written here.
        PreferencesHelper.getInstance(this).edit()
            .putInt(
                "BIBLE_BOOK",
                bookNumber.coerceAtLeast(1)
            )
            .putInt(
                "BIBLE_CHAPTER",
                chapterNumber.coerceAtLeast(1)
            )
            .putString("BASE_TITLE", baseTitle)
            .apply()
    }
}
