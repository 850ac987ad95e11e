/*
 * Edits one day of a reading plan: the user picks a book, chapter and verse range, sees a preview
 * of that passage, and saves the choice to the shared plan view model. Each control change builds
 * a BibleTextRequest and sends it to the activity-scoped Bible view model. Its bibleText and
 * verseCountForRequest observers then push the book, chapter bounds, preview and slider bounds
 * back into the controls. The arguments decide whether the floating button adds a new day or
 * replaces the one at dayIndex.
 */
package com.belmerix.launcher3.createyourownplan

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.NumberPicker
import android.widget.Spinner
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import androidx.navigation.NavController
import androidx.navigation.Navigation

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.slider.RangeSlider
import com.home.bible.verse.prayer.R
import com.belmerix.bible.lib.model.BibleTextRequest
import com.belmerix.bible.lib.model.BibleVersionViewModel
import com.belmerix.launcher3.BibleFragment

import app.games.BibleBookNames
import app.games.VerseRef as PlanDay

import java.util.Locale

import kotlin.math.roundToInt

class DayDetailFragment : BibleFragment() {

    private lateinit var bookSpinner: Spinner
    private lateinit var verseRangeSlider: RangeSlider
    private lateinit var chapterNumberPicker: NumberPicker
    private lateinit var verseEndLabel: TextView
    private lateinit var previewText: TextView
    private lateinit var fab: FloatingActionButton
    private lateinit var bottomSheet: View
    /**
     * Found from bottom_sheet in onViewCreated; its slide callback drives the floating button's
     * scale.
     */
    private lateinit var bottomSheetBehavior: BottomSheetBehavior<*>
    private var navController: NavController? = null

    private val bibleViewModel: BibleVersionViewModel by activityViewModels()

    private val planViewModel: PlanItineraryViewModel by activityViewModels()

    /**
     * True when this screen adds a day rather than editing one; this picks saveNewDay or updateDay
     * on save and the defaults in bindDay.
     */
    private var isNewDay: Boolean = false
    /**
     * Position of the edited day in the plan view model; updateDay and deleteDay require it to be
     * non-null.
     */
    private var dayIndex: Int? = null
    /**
     * Counts spinner selection callbacks so that the first one, fired while the spinner is set up,
     * can be skipped.
     */
    private var selectionCount = 0


    /**
     * The request most recently sent to the Bible view model.
     */
    private var textRequest: BibleTextRequest? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        if (arguments != null) {
            isNewDay = requireArguments().getBoolean("NEW_DAY_TAG")
            // Bundle.getInt gives 0 when the key is absent.
            dayIndex = requireArguments().getInt("DAY_INDEX")
        } else {
            isNewDay = false
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_day_detail, container, false)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.cyop_detail_menu, menu)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bookSpinner = view.findViewById(R.id.bookSpinner)
        chapterNumberPicker = view.findViewById(R.id.chapterNumberPicker)
        verseRangeSlider = view.findViewById(R.id.verseRangeSlider)
        verseEndLabel = view.findViewById(R.id.verseEndLabel)
        previewText = view.findViewById(R.id.preview_text)
        fab = view.findViewById(R.id.fab)

        navController = Navigation.findNavController(view)

        bottomSheet = view.findViewById(R.id.bottom_sheet)
        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet)

        bottomSheetBehavior.addBottomSheetCallback(object :
            BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // With the sheet sliding open from offset 0 to 1 the button shrinks to match, e.g.
                // at 0.5 it is drawn at half size and at 1 it vanishes.
                fab.animate().setDuration(0).scaleX(1 - slideOffset).scaleY(1 - slideOffset)
                    .start()
            }
        })

        // Set the items for Book Spinner
        val activity: FragmentActivity = requireActivity()
        val bookArray: Array<String> = BibleBookNames.getBookNames(requireContext())
        val bookArrayAdapter =
            ArrayAdapter(activity, android.R.layout.simple_spinner_dropdown_item, bookArray)
        bookSpinner.adapter = bookArrayAdapter

        bookSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                // The spinner tag holds the last book position already applied. Code that sets the
                // selection sets the tag first, so the callback it triggers returns early and the
                // chosen range is kept.
                selectionCount++
                // The first selection comes from setting up the spinner and is ignored
                if (selectionCount == 1 ||
                    (bookSpinner.tag != null && bookSpinner.tag as Int == position)
                ) {
                    return
                }
                bookSpinner.tag = position
                resetVerseRange()
                // Spinner positions start at 0 and request books at 1, so position 0 asks for book
                // 1, chapter 1, verse 1.
                textRequest = BibleTextRequest(position + 1, 1, 1, position + 1, 1, 1)
                bibleViewModel.setBibleTextRequest(textRequest)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }
        // A new chapter resets the range and asks for verse 1 of that chapter in the current book.
        chapterNumberPicker.setOnValueChangedListener { _, _, newVal ->
            resetVerseRange()
            textRequest = BibleTextRequest(
                bookSpinner.selectedItemPosition + 1, newVal, 1, bookSpinner.selectedItemPosition + 1
                , newVal, 1
            )
            bibleViewModel.setBibleTextRequest(textRequest)
        }

        verseRangeSlider.addOnSliderTouchListener(object : RangeSlider.OnSliderTouchListener {
            override fun onStartTrackingTouch(slider: RangeSlider) {
            }

            // The request is sent only when the drag ends, not on every step; thumb values are
            // truncated to whole verses.
            override fun onStopTrackingTouch(slider: RangeSlider) {
                textRequest = BibleTextRequest(
                    bookSpinner.selectedItemPosition + 1,
                    chapterNumberPicker.value,
                    slider.values[0].toInt(),
                    bookSpinner.selectedItemPosition + 1,
                    chapterNumberPicker.value,
                    slider.values[1].toInt()
                )
                bibleViewModel.setBibleTextRequest(textRequest);
            }
        })

        // The day is stored before navigating up, so the previous screen already sees the change.
        fab.setOnClickListener {
            if (isNewDay) {
                saveNewDay()
            } else {
                updateDay()
            }
            navController?.navigateUp()
        }

        bindDay()

        bibleViewModel.bibleText.observe(viewLifecycleOwner, { bibleText ->
            // Update the UI
            if (bibleText != null && bibleText.isNotEmpty()) {
                // Setting the tag before setSelection makes the spinner listener ignore the
                // resulting callback.
                bookSpinner.tag = bibleText[0].book - 1
                bookSpinner.setSelection(bibleText[0].book - 1)
                chapterNumberPicker.minValue = 1
                // The chapter picker's upper bound comes from the chapter count of the 0-based
                // book index.
                chapterNumberPicker.maxValue = BibleBookNames.getChapterCount(bibleText[0].book - 1)
                chapterNumberPicker.value = bibleText[0].chapter

                // Each verse is shown as its number, two spaces and its text, followed by a blank
                // line.
                var builder = ""
                for (i in bibleText.indices) {
                    builder = builder + bibleText[i].verse + "  " + bibleText[i].text + "\n\n"
                }
                previewText.text = builder
            }
        })
        // The slider spans verse 1 to the verse count of the current request, and the end label
        // shows that count. Control changes reset the thumbs to 1 beforehand, so they stay inside
        // the new bounds.
        bibleViewModel.verseCountForRequest.observe(viewLifecycleOwner, {
            verseRangeSlider.valueFrom = 1f
            verseRangeSlider.valueTo = it.toFloat()
            verseEndLabel.text = String.format(Locale.ENGLISH, "%d", it.toFloat().roundToInt())
        })
    }

    private fun resetVerseRange() {
        verseRangeSlider.setValues(1f, 1f)
    }

    override fun onDestroyView() {
        bibleViewModel.bibleText.removeObservers(viewLifecycleOwner)
        bibleViewModel.verseCountForRequest.removeObservers(viewLifecycleOwner)
        super.onDestroyView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The day is removed only after navigating up succeeds; otherwise the item falls through
        // to the default handling.
        if (item.itemId == R.id.deleteDay
            && navController?.navigateUp() == true
        ) {
            deleteDay()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Applies a stored range only when 1 <= start <= end <= verseCount, e.g. 31, 5, 10 gives
     * bounds 1 to 31 with thumbs at 5 and 10.
     */
    private fun setVerseRange(verseCount: Int, startVerse: Int, endVerse: Int) {
        if (verseCount >= 1 && startVerse <= endVerse
            && startVerse >= 1 && verseCount >= endVerse
        ) {
            // The bounds are widened first so the new thumb values never fall outside the old
            // bounds, then narrowed to the real verse count.
            verseRangeSlider.valueFrom = Float.MIN_VALUE
            verseRangeSlider.valueTo = Float.MAX_VALUE
            verseRangeSlider.setValues(startVerse * 1f, endVerse * 1f)
            verseRangeSlider.valueFrom = 1f
            verseRangeSlider.valueTo = verseCount * 1f
        }
    }

    /**
     * Fills the controls for the day being edited, or requests book 1, chapter 1, verse 1 as the
     * default for a new day.
     */
    private fun bindDay() {
        if (isNewDay) {
            // set default
            textRequest = BibleTextRequest(1, 1, 1, 1, 1, 1)
            bibleViewModel.setBibleTextRequest(textRequest)
            return
        }
        val planDay: PlanDay? = planViewModel.getDayAt(dayIndex)
        // bookIndex is 0-based like the spinner position; the tag stops the spinner listener from
        // resetting the range loaded here.
        bookSpinner.tag = planDay!!.bookIndex
        bookSpinner.setSelection(planDay.bookIndex)
        chapterNumberPicker.minValue = 1
        chapterNumberPicker.maxValue = BibleBookNames.getChapterCount(planDay.bookIndex)
        chapterNumberPicker.value = planDay.chapter
        // The stored verse count is a float, so it is rounded before use as the slider bound and
        // label.
        setVerseRange(planDay.verseCount.roundToInt(), planDay.startVerse, planDay.endVerse)
        verseEndLabel.text = planDay.verseCount.roundToInt().toString()
    }

    private fun saveNewDay() {
        // The new day takes the book name and position, the chapter, the rounded thumb values, and
        // the slider's upper bound as its verse count.
        val planDay = PlanDay(
            bookSpinner.selectedItem.toString()
            , bookSpinner.selectedItemPosition
            , chapterNumberPicker.value
            , verseRangeSlider.values[0].roundToInt()
            , verseRangeSlider.values[1].roundToInt()
            , verseRangeSlider.valueTo
        )
        planViewModel.addDay(planDay)
    }

    private fun updateDay() {
        val planDay = PlanDay(
            bookSpinner.selectedItem.toString()
            , bookSpinner.selectedItemPosition
            , chapterNumberPicker.value
            , verseRangeSlider.values[0].roundToInt()
            , verseRangeSlider.values[1].roundToInt()
            , verseRangeSlider.valueTo
        )
        // Builds a day the same way as saveNewDay and replaces the day at dayIndex with it.
        planViewModel.replaceDay(dayIndex!!, planDay)
    }

    private fun deleteDay() {
        // Removes the day at dayIndex from the shared plan view model.
        planViewModel.removeDay(dayIndex!!)
    }
}
