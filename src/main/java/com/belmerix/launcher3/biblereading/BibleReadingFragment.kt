/*
 * Displays a bible chapter in a main pane and an optional compare pane, each fed by its own
 * activity-scoped view model. onViewCreated links the two recycler views and saves version choices
 * to preferences. It also observes the view models' text and verse-extras data and issues the
 * first book and chapter request, built from the arguments or from saved preferences. Incoming
 * text is handed to the recyclers, and a verse requested at creation is scrolled to once and then
 * reset to 0. showLoading marks both panes as loading until text arrives, and onDestroyView
 * detaches the observers and drops the view references.
 */
package com.belmerix.launcher3.biblereading

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.behavior.HideBottomViewOnScrollBehavior
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.home.bible.verse.prayer.R
import com.belmerix.bible.lib.model.BibleText
import com.belmerix.bible.lib.model.BibleTextRequest
import com.belmerix.bible.lib.model.BibleVersionViewModel
import com.belmerix.bible.lib.model.BibleVersionViewModelCompare
import com.belmerix.bible.lib.model.UserVerseExtras
import com.belmerix.launcher3.BibleFragment
import com.belmerix.launcher3.ext.createViewModelLazy
import app.games.BibleNavigationListener
import com.belmerix.launcher3.settings.Settings
import app.games.PreferencesHelper

/**
 * Shows a chapter of the bible, starting at a given verse, in two [BibleReadingRecyclerView]s:
 * one for the selected version and one for the version to compare to.
 */
open class BibleReadingFragment : BibleFragment(), BibleNavigationListener {

    companion object {
        /**
         * Stores book, chapter and verse under the keys onViewCreated reads; there, book and
         * chapter fall back to saved preferences and the verse to 0.
         */
        fun newInstance(book: Int, chapter: Int, verse: Int) : BibleReadingFragment {
            val frag = BibleReadingFragment()

            val args = Bundle()
            args.putInt("BOOK", book)
            args.putInt("CHAPTER", chapter)
            args.putInt("VERSE", verse)
            frag.arguments = args

            return frag
        }
    }

    private var rootLayout: FrameLayout? = null
    private var bibleCompareView: View? = null
    private var versesRecycler: BibleReadingRecyclerView? = null
    private var versesRecyclerCompare: BibleReadingRecyclerView? = null
    /**
     * Verse to scroll the main pane to when its text next arrives; it is 0 once used.
     */
    private var pendingVerse = 0
    /**
     * Kept apart from pendingVerse because the two view models deliver their texts independently.
     */
    private var pendingCompareVerse = 0
    private var compareVisible = false
    val isCompareVisible: Boolean
        get() = compareVisible
    /**
     * Both view models come lazily from the activity's view model store and factory, so the first
     * access needs the fragment to be attached.
     */
    private val compareViewModelLazy = createViewModelLazy(
        BibleVersionViewModelCompare::class,
        { requireActivity().viewModelStore },
        { requireActivity().defaultViewModelProviderFactory }
    )
    private val versionViewModelLazy = createViewModelLazy(
        BibleVersionViewModel::class,
        { requireActivity().viewModelStore },
        { requireActivity().defaultViewModelProviderFactory }
    )

    private val compareViewModel: BibleVersionViewModelCompare
        get() = compareViewModelLazy.value

    private val versionViewModel: BibleVersionViewModel
        get() = versionViewModelLazy.value
    val layoutRes: Int
        get() = R.layout.bible_reading_fragment

    /**
     * When false, onViewCreated sends no initial request, but the pending verses are still read
     * from the arguments.
     */
    open val shouldSetInitialRequest: Boolean
        get() = true

    fun getVersesRecycler(): BibleReadingRecyclerView? = versesRecycler

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this, onCreateOptionsMenu is not called and the Help item never appears.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Clicking the item replays the tutorial through onHelpClicked.
        menu.add(Menu.NONE, 10001, 100, "Help")
            .setOnMenuItemClickListener(::onHelpClicked)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The inflated layout is wrapped in an extra FrameLayout, kept in rootLayout, so the
        // tutorial overlay can later be attached on top of it.
        val root = FrameLayout(requireActivity())
        root.addView(inflater.inflate(layoutRes, container, false))
        rootLayout = root
        return root
    }

    private fun onHelpClicked(@Suppress("UNUSED_PARAMETER") item: MenuItem): Boolean {
        showReadingTutorial()
        return true
    }

    override fun onDestroyView() {
        // The view models outlive the view, so the observers added in onViewCreated are removed
        // and the view references are cleared.
        compareViewModel.bibleText?.removeObservers(viewLifecycleOwner)
        versionViewModel.verseExtras?.removeObservers(viewLifecycleOwner)
        versionViewModel.bibleText?.removeObservers(viewLifecycleOwner)
        versesRecyclerCompare =  null
        versesRecycler = null
        bibleCompareView = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bibleCompareView = view.findViewById(R.id.bibleCompareView)
        versesRecycler = view.findViewById(R.id.bibleVersesRecycler)
        versesRecyclerCompare = view.findViewById(R.id.bibleVersesRecyclerCompare)

        versesRecycler?.run {
            // Starts from the version saved under VERSION, or t_kjv when none is stored.
            initialVersion = PreferencesHelper.get(requireActivity()).getString("VERSION", "t_kjv") ?: "t_kjv"
            // Selecting a version reloads the main view model and saves the choice under VERSION.
            onBibleVersionSelected = {
                    version, _ -> versionViewModel.updateBibleVersion(version)
                PreferencesHelper.get(requireActivity()).edit().putString("VERSION", version).apply()
            }
            // Each pane holds a reference to the other one.
            otherRecyclerView = versesRecyclerCompare
        }

        versesRecyclerCompare?.run {
            initialVersion = PreferencesHelper.get(requireActivity()).getString("VERSION", "t_kjv") ?: "t_kjv"
            // A compare selection reloads only the compare view model and is saved under
            // VERSION_COMPARE.
            onBibleVersionSelected = {
                    version, _ -> compareViewModel.updateBibleVersion(version)
                PreferencesHelper.get(requireActivity()).edit().putString("VERSION_COMPARE", version).apply()
            }
            otherRecyclerView = versesRecycler
        }

        versionViewModel.bibleText.observe(viewLifecycleOwner) {
                bibleTexts -> updateBibleTexts(bibleTexts)
        }

        versionViewModel.verseExtras.observe(viewLifecycleOwner) {
                verseExtras -> updateVerseExtras(verseExtras)
        }

        compareViewModel.bibleText?.observe(viewLifecycleOwner) {
                bibleTexts -> updateCompareTexts(bibleTexts)
        }

        val preferences = PreferencesHelper.get(requireActivity())
        val savedBook = preferences.getInt("BIBLE_BOOK", 1)
        // Arguments win over the saved position, and the result is raised to at least 1; for
        // example, with no BOOK argument and a saved book of 0, book becomes 1.
        val book = maxOf(arguments?.getInt("BOOK", savedBook) ?: savedBook, 1)
        val savedChapter = preferences.getInt("BIBLE_CHAPTER", 1)
        val chapter = maxOf(arguments?.getInt("CHAPTER", savedChapter) ?: savedChapter, 1)
        // A missing or negative verse becomes 0, and 0 is what scrollToVerse receives when no
        // verse was requested.
        pendingVerse = maxOf(arguments?.getInt("VERSE", 0) ?: 0, 0)
        pendingCompareVerse = pendingVerse
        if (shouldSetInitialRequest) {
            // Both view models get the same request, so the two panes show the same chapter.
            val bleReq = BibleTextRequest(book, chapter)
            versionViewModel.setBibleTextRequest(bleReq)
            compareViewModel.setBibleTextRequest(bleReq)
        }

        // The flag is set before showing, so the tutorial opens automatically only the first time
        // and afterwards only through Help.
        if (!Settings.getInstance(requireActivity()).getBoolean("reading_tutorial_shown", false)) {
            Settings.getInstance(requireActivity()).putBoolean("reading_tutorial_shown", true)
            showReadingTutorial()
        }
    }

    /**
     * Shows the loaded [bibleTexts] and scrolls to the pending verse.
     */
    private fun updateBibleTexts(bibleTexts: List<BibleText>?) {
        // Null or empty results are ignored, which keeps both the loading state and the pending
        // verse for the next non-empty result.
        if (bibleTexts?.isNotEmpty() == true) {
            // Asks the view model for the verse extras of the current request; they arrive through
            // the verseExtras observer.
            versionViewModel.getVerseExtrasCurRequest()
            versesRecycler?.apply {
                setBibleTexts(bibleTexts)
                scrollToVerse(pendingVerse)
                setLoading(false)
            }
            // Reset so that later results for this pane, such as after a version change, pass 0
            // instead of the opening verse.
            pendingVerse = 0
        }
    }

    /**
     * Applies the user's verse extras to the [versesRecycler].
     */
    private fun updateVerseExtras(verseExtras: List<UserVerseExtras>?) {
        // A null or empty list leaves the extras already applied in place.
        if (verseExtras?.isNotEmpty() == true) {
            versesRecycler?.apply {
                setVerseExtras(verseExtras)
            }
        }
    }

    /**
     * Updates the Compare screen's verse [bibleTexts]
     */
    private fun updateCompareTexts(bibleTexts: List<BibleText>?) {
        // Both panes are scrolled to the verse the screen was opened at (the top otherwise) once
        // compare text arrives, which also clears the main pane's loading state set by showLoading.
        if (bibleTexts?.isNotEmpty() == true) {
            // Copied before the reset so that both panes below use the same value.
            val verse = pendingCompareVerse
            pendingCompareVerse = 0
            versesRecyclerCompare?.apply {
                setBibleTexts(bibleTexts)
                scrollToVerse(verse)
                setLoading(false)
            }
            versesRecycler?.apply {
                scrollToVerse(verse)
                setLoading(false)
            }
        }
    }

    /**
     * Hides the bottom navigation and shows a tutorial overlay on top of the screen
     */
    private fun showReadingTutorial() {
        // Does nothing until onCreateView has set rootLayout.
        rootLayout?.also {
            // The bottom navigation is looked up in the activity and is slid down only when its
            // layout params carry a HideBottomViewOnScrollBehavior.
            requireActivity().findViewById<BottomNavigationView>(R.id.bottom_navigation)?.also {
                val layoutParams = it.layoutParams
                if (layoutParams is CoordinatorLayout.LayoutParams) {
                    val behavior = layoutParams.behavior
                    if (behavior is HideBottomViewOnScrollBehavior) {
                        behavior.slideDown(it)
                    }
                }
            }
            // Attached to the wrapper FrameLayout so the overlay covers the whole fragment layout.
            BibleReadingTutorialView.Factory2.attachTo(it)
        }
    }

    /**
     * Sets the verse text size in all recycler views
     */
    fun setTextSize(textSize: Int) {
        versesRecycler?.setTextSize(textSize)
        versesRecyclerCompare?.setTextSize(textSize)
    }

    /**
     * Scrolls both recycler views to the verse [verseNumber].
     */
    fun scrollToVerse(verseNumber: Int) {
        versesRecycler?.scrollToVerse(verseNumber)
        versesRecyclerCompare?.scrollToVerse(verseNumber)
    }

    /**
     * Shows/hides the Compare mode.
     */
    fun setCompareVisible(visible: Boolean) {
        // GONE removes the compare pane from the layout; the compare view model keeps its last
        // request.
        bibleCompareView?.visibility = if (visible) View.VISIBLE else View.GONE
        compareVisible = visible
    }

    /**
     * Copies the current request to the compare view model while the Compare mode is visible.
     */
    fun syncCompareRequest(): Boolean {
        if (isCompareVisible) {
            // Brings the compare view model to the main view model's current request; the return
            // value tells the caller whether this happened.
            compareViewModel.setBibleTextRequest(versionViewModel.bibleTextRequestValue);
        }

        return isCompareVisible
    }

    /**
     * The verse range is ignored, and both panes stay loading until the update methods receive
     * non-empty text.
     */
    override fun showLoading(startVerse: Int, endVerse: Int) {
        versesRecycler?.setLoading(true)
        versesRecyclerCompare?.setLoading(true)
    }
}
