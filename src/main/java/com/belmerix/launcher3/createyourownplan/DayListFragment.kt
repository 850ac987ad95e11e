/*
 * Shows the days of a reading plan being built and lets the user add, open, reorder and save them.
 * The day list lives in a view model scoped to the activity: its LiveData feeds onDaysChanged,
 * which toggles the empty-state text and passes the list to the adapter. The adapter and the touch
 * helper are built once in onCreate, because onViewCreated attaches them to the RecyclerView.
 * Adding a day or tapping one first sets the view model's selection and then navigates to the
 * detail screen with index and label arguments. The save menu item opens a bottom sheet only when
 * the plan is not empty.
 */
package com.belmerix.launcher3.createyourownplan

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.home.bible.verse.prayer.R
import com.belmerix.launcher3.ext.createViewModelLazy
import com.belmerix.launcher3.BibleFragment
import app.games.VerseRef

class DayListFragment : BibleFragment(), PlanDayAdapter.DayEventListener {

    /**
     * Uses the activity's ViewModelStore, so other fragments of this activity that ask for this
     * type get the same instance and the same day list.
     */
    private val planViewModel: PlanItineraryViewModel by createViewModelLazy(
        PlanItineraryViewModel::class,
        { requireActivity().viewModelStore },
        { requireActivity().defaultViewModelProviderFactory }
    )
    private lateinit var newDayItinerary: FloatingActionButton
    private lateinit var emptyStateTextView: TextView
    private lateinit var navController: NavController
    /**
     * Starting list handed to the adapter in onCreate; after that the adapter gets the view
     * model's list through setDays.
     */
    private val days = mutableListOf<VerseRef>()

    private var adShown = false

    /**
     * A null or empty list shows the empty-state text; either way the list, even null, still goes
     * to the adapter.
     */
    private fun onDaysChanged(view: View, days: List<VerseRef>?) {
        if (days == null || days.isEmpty()) {
            emptyStateTextView.visibility = View.VISIBLE
        } else {
            emptyStateTextView.visibility = View.GONE
            // The ad frame is revealed only once, the first time there are days to show
            if (!adShown) {
                view.findViewById<View>(R.id.ad_frame).visibility = View.VISIBLE
                adShown = true
            }
        }
        // The cast holds because the view model stores an ArrayList, and a null list passes
        // through as null.
        daysAdapter.setDays(days as MutableList<VerseRef>?)
    }

    private fun addNewDay() {
        // Clears the selection so no existing day is selected while a new one is edited.
        planViewModel.selectDay(null)
        val dayBundle = Bundle().apply {
            putBoolean("NEW_DAY_TAG", true)
            // The new day goes into the next free slot with a one-based label: with 3 days,
            // DAY_INDEX is 3 and DAY_LABEL is 4. The !! depends on the view model starting with an
            // empty list.
            putInt("DAY_INDEX", planViewModel.getDays().value!!.size)
            putInt("DAY_LABEL", planViewModel.getDays().value!!.size + 1)
        }
        navController.navigate(R.id.action_masterFragment_to_detailFragment, dayBundle)
    }

    private lateinit var daysAdapter: PlanDayAdapter
    private lateinit var itemTouchHelper: ItemTouchHelper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Needed, or onCreateOptionsMenu is never called and the save item never appears.
        setHasOptionsMenu(true)
        val activity = requireActivity()
        // Built here, once per fragment instance, so they outlive view recreation; each new
        // RecyclerView gets them in onViewCreated.
        daysAdapter = PlanDayAdapter(activity, days, this)
        itemTouchHelper = ItemTouchHelper(DragSwipeCallback(daysAdapter))
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.cyop_master_menu, menu)
    }

    override fun onDestroyView() {
        planViewModel.getDays().removeObservers(viewLifecycleOwner)
        super.onDestroyView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.cyop_save_item) {
            // Only a non-null empty list is blocked; a null value gives a null size, which is not
            // 0, so the sheet would open.
            if (planViewModel.getDays().value?.size == 0) {
                Toast.makeText(requireContext(), "Unable to create empty reading plan", Toast.LENGTH_LONG).show()
            } else {
                val savePlanBottomSheetFragment = SavePlanBottomSheetFragment.newInstance()
                savePlanBottomSheetFragment.show(parentFragmentManager, SavePlanBottomSheetFragment::class.java.simpleName)
            }
            // Returns true for the save item on either branch, which marks the event as handled.
            return true
        } else {
            return super.onOptionsItemSelected(item)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The NavController is looked up from the view, so it can only be done once the view
        // exists.
        navController = Navigation.findNavController(view)
        newDayItinerary = view.findViewById(R.id.fab)
        newDayItinerary.setOnClickListener(::onFabClick)
        emptyStateTextView = view.findViewById(R.id.empty_state_message)
        emptyStateTextView.setOnClickListener(::onEmptyStateClick)
        val recyclerView: RecyclerView = view.findViewById(R.id.recyclerView)
        recyclerView.adapter = daysAdapter
        recyclerView.setHasFixedSize(true)
        recyclerView.addItemDecoration(DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL))
        itemTouchHelper.attachToRecyclerView(recyclerView)

        // LiveData delivers the current value when the observer becomes active, so the empty state
        // is set as soon as the view shows.
        planViewModel.getDays().observe(viewLifecycleOwner) { this.onDaysChanged(view, it) }
    }

    /**
     * Called by the adapter; selectDay reads days[position], so position must be in range, e.g.
     * position 0 gets DAY_LABEL 1.
     */
    override fun onItemClicked(position: Int) {
        planViewModel.selectDay(position)
        val dayBundle = Bundle().apply {
            putBoolean("NEW_DAY_TAG", false)
            putInt("DAY_INDEX", position)
            putInt("DAY_LABEL", position + 1)
        }
        navController.navigate(R.id.action_masterFragment_to_detailFragment, dayBundle)
    }

    private fun onFabClick(view: View) {
        addNewDay()
    }

    private fun onEmptyStateClick(view: View) {
        addNewDay()
    }

    /**
     * Adapter callback that hands the holder to the same ItemTouchHelper attached in
     * onViewCreated.
     */
    override fun onStartDrag(viewHolder: RecyclerView.ViewHolder) {
        itemTouchHelper.startDrag(viewHolder)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_day_list, container, false)
    }

    companion object
}
