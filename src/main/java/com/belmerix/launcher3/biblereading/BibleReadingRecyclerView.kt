/*
 * A vertical layout that shows one Bible version's chapter in a RecyclerView, with a version
 * spinner above it and a gesture layout that reacts to chapter swipes and taps. The constructor
 * reads one styled boolean to choose how the content adapter is built, loads the version list and
 * inflates the children. onFinishInflate then wires the spinner, the gestures, the progress bar
 * and the list to the views found by id. Two instances can be paired through otherRecyclerView so
 * that scrolling one scrolls the other. While verses are selected, the selection callbacks switch
 * the gestures off. The public setters and getters pass data straight to and from the content
 * adapter.
 */
package com.belmerix.launcher3.biblereading

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.AdapterView
import android.widget.LinearLayout
import android.widget.Spinner
import androidx.recyclerview.widget.RecyclerView
import app.games.ThemeAttrs
import app.games.BaseVerseAdapter as BaseContentAdapter
import app.games.BibleChapterNavigator as BibleReadingHost
import app.games.BibleVersion
import app.games.BibleVersionAdapter
import app.games.BibleVersionLoader
import app.games.DimenUtil
import app.games.SpacingItemDecoration
import app.games.MultiSelectState
import com.belmerix.bible.lib.model.BibleText
import com.belmerix.bible.lib.model.UserVerseExtras
import com.belmerix.bible.lib.model.UserVerseGroup
import com.belmerix.referrer.lib.R

class BibleReadingRecyclerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle), MultiSelectState.SelectionListener {

    private val versionList: ArrayList<BibleVersion>
    private val versionAdapter: BibleVersionAdapter
    private val contentAdapter: BaseContentAdapter<*>
    private var recyclerView: RecyclerView? = null
    private var progressBar: View? = null
    private var gestureEnabled = true

    /**
     * Matched against BibleVersion.id on the first spinner callback, falling back to position 0
     * when no id matches, so it must be set before that callback fires.
     */
    var initialVersion = "t_kjv"
    /**
     * Receives the chosen version id and its spinner position; it is not called for the first,
     * automatic spinner callback.
     */
    var onBibleVersionSelected: ((String, Int) -> Unit)? = null
    var otherRecyclerView: BibleReadingRecyclerView? = null

    // Mirrors this view's scrolling onto the paired view
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            if (otherRecyclerView != null) otherRecyclerView!!.scrollBy(dx, dy)
        }
    }

    /**
     * Each read asks the adapter again; nothing is cached here.
     */
    val verseGroup: UserVerseGroup
        get() = contentAdapter.getSelectedVerseGroup()

    val verseExtras: List<UserVerseExtras>
        get() = contentAdapter.getSelectedVerseExtras()

    val versesText: String
        get() = contentAdapter.getSelectedText()

    init {
        val array = context.obtainStyledAttributes(
            attrs, com.android.launcher3.R.styleable.BibleReadingRecyclerView
        )
        val highlightColor = ThemeAttrs.resolveColor(
            context, android.R.attr.textColorPrimary
        )
        // Index 0 of the BibleReadingRecyclerView styleable; defaults to false when the attribute
        // is absent.
        val withNotes = array.getBoolean(0, false)
        array.recycle()
        versionList = BibleVersionLoader.load(context)
        versionAdapter = BibleVersionAdapter(
            context, com.home.bible.verse.prayer.R.layout.bible_simple_list_item,
            versionList
        )
        versionAdapter.setDropDownViewResource(
            android.R.layout.simple_list_item_1
        )
        // The resolved primary text color reaches only the notes variant, which also gets this
        // view; without notes, the adapter is built with 0.
        contentAdapter = if (withNotes) BibleTextAdapter(context, this, highlightColor)
        else BibleTextAdapter(context, 0)
        orientation = VERTICAL
        // The children are added here, so onFinishInflate, which runs after the constructor, can
        // look them up by id.
        inflate(
            context,
            com.home.bible.verse.prayer.R.layout.bible_reading_recycler_view, this
        )
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        val spinner = findViewById<Spinner>(R.id.spinner)
        val dm = spinner.resources.displayMetrics
        // Moves the dropdown so its right edge meets the screen's right edge, e.g. a 1080 px wide
        // screen and a 400 px dropdown give an offset of 680.
        spinner.dropDownHorizontalOffset = dm.widthPixels - spinner.dropDownWidth
        spinner.adapter = versionAdapter
        spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            // Lives in this listener only, so only the first callback after wiring is treated as
            // the initial one.
            private var initialSelection = true

            override fun onItemSelected(
                parent: AdapterView<*>?, view: View?, position: Int, id: Long
            ) {
                // The first callback only moves the spinner to the initial version
                if (initialSelection) {
                    initialSelection = false
                    // indexOfFirst returns -1 when no version has that id, which selects the else
                    // branch.
                    val initialVersionPosition = versionList.indexOfFirst {
                        it.id == initialVersion
                    }
                    if (initialVersionPosition > -1) {
                        // When this is a different position, the selection callback fires again
                        // and, with the flag cleared, reports that version below; selecting the
                        // position already shown triggers no report.
                        spinner.setSelection(initialVersionPosition)
                    } else {
                        spinner.setSelection(0)
                    }
                    return
                }
                // getItem may return null, and the callback is optional, so both are checked
                // before reporting.
                val version = versionAdapter.getItem(position)
                if (version != null && onBibleVersionSelected != null) {
                    onBibleVersionSelected?.invoke(version.id, position)
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
        val layout = findViewById<BibleReadingGestureLayout>(
            com.home.bible.verse.prayer.R.id.gesture_layout
        )
        // Each handler does nothing while verses are selected or when the context is not a
        // BibleReadingHost. A right swipe or left tap looks for a previous chapter, and a left
        // swipe or right tap looks for a next one. Here they only show the progress bar, which
        // setLoading(false) hides again.
        layout.listener = (object : BibleReadingGestureLayout.GestureListener {
            override fun onSwipeRight() {
                if (!gestureEnabled) return
                if (layout.context is BibleReadingHost) {
                    val navigator = layout.context as BibleReadingHost
                    if (navigator.hasPrevChapter()) progressBar?.visibility = VISIBLE
                }
            }

            override fun onSwipeLeft() {
                if (!gestureEnabled) return
                if (layout.context is BibleReadingHost) {
                    val navigator = layout.context as BibleReadingHost
                    if (navigator.hasNextChapter()) progressBar?.visibility = VISIBLE
                }
            }

            override fun onLeftTap() {
                if (!gestureEnabled) return
                if (layout.context is BibleReadingHost) {
                    val navigator = layout.context as BibleReadingHost
                    if (navigator.hasPrevChapter()) progressBar?.visibility = VISIBLE
                }
            }

            override fun onRightTap() {
                if (!gestureEnabled) return
                if (layout.context is BibleReadingHost) {
                    val navigator = layout.context as BibleReadingHost
                    if (navigator.hasNextChapter()) progressBar?.visibility = VISIBLE
                }
            }
        })
        progressBar = findViewById(com.belmerix.common_library.R.id.progress_bar)
        val recyclerView = findViewById<RecyclerView>(R.id.recycler_view)
        // scrollBy removes this same listener for a moment, so it must be the one stored in the
        // field.
        recyclerView.addOnScrollListener(scrollListener)
        recyclerView.addItemDecoration(
            SpacingItemDecoration(
                DimenUtil.dpToPx(
                    16
                )
            )
        )
        // The adapter is fixed in the constructor, so this view always shows the same adapter
        // instance.
        recyclerView.adapter = contentAdapter
        this.recyclerView = recyclerView
    }

    /**
     * Scrolls the inner list rather than this LinearLayout. For example, when view A scrolls by dy
     * = 30, it calls B.scrollBy(0, 30), and B moves without notifying A, so the scroll does not
     * loop back.
     */
    override fun scrollBy(dx: Int, dy: Int) {
        // Detach the listener so the mirrored scroll is not sent back
        recyclerView?.apply {
            removeOnScrollListener(scrollListener)
            scrollBy(dx, dy)
            addOnScrollListener(scrollListener)
        }
    }

    fun scrollToPosition(position: Int) {
        recyclerView?.scrollToPosition(position)
    }

    /**
     * Loading passes an empty list so the previous chapter is not shown under the progress bar;
     * finishing only hides the bar, and the new verses come through setBibleTexts.
     */
    fun setLoading(loading: Boolean) {
        if (loading) {
            progressBar?.visibility = VISIBLE
            contentAdapter.setVerses(emptyList())
        } else {
            progressBar?.visibility = GONE
        }
    }

    fun setBibleTexts(bibleTexts: List<BibleText>) {
        contentAdapter.setVerses(bibleTexts)
    }

    /**
     * Called while verses are selected, so chapter gestures cannot change the chapter under a
     * selection.
     */
    override fun onSelected() {
        gestureEnabled = false
    }

    override fun onDeselected() {
        gestureEnabled = true
    }

    fun setVerseExtras(verseExtras: List<UserVerseExtras>) {
        contentAdapter.updateUserVerseExtras(verseExtras)
    }

    fun setBookmark(bookmark: Boolean) {
        contentAdapter.setSelectionEnabled(bookmark)
    }

    fun setColorId(colorId: Int) {
        contentAdapter.setSelectionPosition(colorId)
    }

    fun setNotes(notes: String?) {
        contentAdapter.setSelectionLabel(notes)
    }

    fun setTextSize(textSizeInSp: Int) {
        contentAdapter.setTextSize(textSizeInSp)
    }

    /**
     * Only clearSelection is called; unlike setLoading(true), no empty verse list is passed to the
     * adapter.
     */
    fun clearContent() {
        contentAdapter.clearSelection()
    }

    /** Scrolls to verse [verseNumber] (1-based; 0 means the top of the chapter). */
    fun scrollToVerse(verseNumber: Int) = scrollToPosition(maxOf(verseNumber - 1, 0))
}
