/*
 * Lets the user pick an exported activity of any installed package and hands the chosen
 * ActivityInfo back to the caller. onCreate sets a cancelled result, builds the PickerAdapter,
 * wires the filter field and list, then loadActivities queries the package manager, drops
 * unexported activities, sorts, and passes the data to the adapter. The adapter shows one headed
 * section per package with its activities as items. FilterTextWatcher calls the adapter's filter
 * on every text change, narrowing the sections by application label. Tapping an item returns
 * RESULT_OK with the ActivityInfo under "activity_info" and finishes.
 */
package com.belmerix.launcher3.dialogs

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageItemInfo
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView

import com.home.bible.verse.prayer.R

import dagger.hilt.android.AndroidEntryPoint

import java.util.HashMap
import java.util.Locale

import app.games.OnItemClickListener

import org.zakariya.stickyheaders.SectioningAdapter

@AndroidEntryPoint
class ActivityPickerActivity : InjectableActivity(), OnItemClickListener<ActivityInfo> {

    /**
     * Created in onCreate before the filter watcher and recycler view use it; null until then.
     */
    private var adapter: PickerAdapter? = null
    /**
     * Found in onCreate and hidden once loadActivities has handed data to the adapter.
     */
    private var progressBar: ProgressBar? = null

    companion object {

        /**
         * Lets FilterTextWatcher, which holds only the activity, reach the private adapter.
         */
        fun getAdapter(activity: ActivityPickerActivity): PickerAdapter? = activity.adapter

        /**
         * Compares application labels ignoring case, so "calendar" sorts before "Clock", which
         * sorts before "Maps".
         */
        private fun compareByLabel(
            activity: ActivityPickerActivity,
            o1: MutableMap.MutableEntry<PackageInfo, List<ActivityInfo>>,
            o2: MutableMap.MutableEntry<PackageInfo, List<ActivityInfo>>
        ) = activity.packageManager.getApplicationLabel(o1.key.applicationInfo).toString().compareTo(
            activity.packageManager.getApplicationLabel(o2.key.applicationInfo).toString(), true
        )

        /**
         * Setting the text to null fires the text watcher with empty text, which hides the clear
         * button and restores every package in the adapter.
         */
        private fun clearFilter(filterText: EditText, clearButton: View) {
            filterText.text = null
        }
    }

    /**
     * Runs once from onCreate after the views are found, because it hides progressBar and fills
     * the adapter. Packages whose activities array is null, or whose activities are all
     * unexported, get no entry at all.
     */
    private fun loadActivities() {
        // fetch all installed packages together with their activities
        val allPackages = packageManager.getInstalledPackages(PackageManager.GET_ACTIVITIES)
        val allActivities = HashMap<PackageInfo, List<ActivityInfo>>()
        for (packageInfo in allPackages) {
            packageInfo.activities?.let { activityInfos ->
                // build a mutable list of activityInfos - we need to filter out anything that's
                // not exported
                val appActivities = activityInfos.toMutableList()
                // clone and iterate in reverse so we can remove in while iterating
                for (i in appActivities.indices.reversed()) {
                    if (!appActivities[i].exported) {
                        appActivities.removeAt(i)
                    }
                }
                // after filtering any unexported, make sure there's still some!
                if (appActivities.size > 0) {
                    // Activities within one package are ordered by their display label.
                    allActivities[packageInfo] =
                        appActivities.sortedWith(PackageItemInfo.DisplayNameComparator(packageManager))
                }
            }
        }
        // data format is [package, [activities]]
        // now sort the packages by their application label
        val sortedActivities = ArrayList(allActivities.entries)
        // Packages are ordered by application label; entries from the HashMap have no order of
        // their own until this sort.
        sortedActivities.sortWith(Comparator { o1, o2 ->
            compareByLabel(
                this,
                o1,
                o2
            )
        })
        progressBar?.visibility = View.GONE
        // setItems appends to the adapter's lists rather than replacing them.
        adapter?.setItems(sortedActivities)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // assume we will be cancelled
        setResult(Activity.RESULT_CANCELED)

        adapter = PickerAdapter(this, this)

        setContentView(R.layout.activity_activity_picker)
        // The toolbar and recycler view ids come from the com.belmerix.referrer.lib R class, not
        // the app's own R.
        setSupportActionBar(findViewById<Toolbar>(com.belmerix.referrer.lib.R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        val filterText = findViewById<EditText>(R.id.filter_text)
        val clearButton = findViewById<View>(R.id.filter_clear)
        clearButton.setOnClickListener(View.OnClickListener { view ->
            clearFilter(
                filterText,
                view
            )
        })
        // Starts hidden because the filter text starts empty; the watcher shows it once text is
        // typed.
        clearButton.visibility = View.GONE
        filterText.addTextChangedListener(FilterTextWatcher(clearButton, this))
        progressBar = findViewById(R.id.progress)
        val recyclerView = findViewById<RecyclerView>(com.belmerix.referrer.lib.R.id.recycler_view)
        recyclerView.adapter = adapter

        loadActivities()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // android.R.id.home is the up arrow enabled above; it behaves like the back button and so
        // keeps the cancelled result.
        return if (item.itemId == android.R.id.home) {
            // preserve default behavior for back look
            onBackPressed()
            true
        } else super.onOptionsItemSelected(item)
    }

    /**
     * ActivityInfo is Parcelable, so it travels in the result Intent; the caller reads it back
     * under "activity_info".
     */
    override fun onItemClick(view: View, item: ActivityInfo, position: Int) {
        // set result and pass back item
        setResult(Activity.RESULT_OK, Intent().putExtra("activity_info", item))
        finish()
    }

    /**
     * Each section is one package entry and each item is one of its activities. allItems keeps the
     * full sorted set, while filteredItems is what every count and bind reads.
     */
    class PickerAdapter(
        context: Context,
        private val itemClickListener: OnItemClickListener<ActivityInfo>?
    ) : SectioningAdapter() {

        private val filteredItems: MutableList<Map.Entry<PackageInfo, List<ActivityInfo>>> = ArrayList()
        private val allItems: MutableList<Map.Entry<PackageInfo, List<ActivityInfo>>> = ArrayList()
        private val layoutInflater: LayoutInflater = LayoutInflater.from(context)
        private val packageManager: PackageManager = context.packageManager

        /**
         * Maps a section and item index back to its ActivityInfo and passes the holder's current
         * adapter position to the listener.
         */
        private fun dispatchItemClick(
            section: Int,
            item: Int,
            viewHolder: SectioningAdapter.ItemViewHolder,
            view: View
        ) {
            itemClickListener?.onItemClick(
                view, filteredItems[section].value[item], (viewHolder as ItemViewHolder).bindingAdapterPosition
            )
        }

        /**
         * Empty text restores every package; otherwise a package stays when its application label
         * contains the text, ignoring case, so "cal" keeps "Calendar". Activity names are not
         * searched. Both sides are lowercased with Locale.ROOT so the result does not depend on
         * the device locale.
         */
        fun filter(filterText: String) {
            filteredItems.clear()
            if (TextUtils.isEmpty(filterText)) {
                filteredItems.addAll(allItems)
            } else {
                // for now let's just match labels
                for (item in allItems) {
                    val label =
                        packageManager.getApplicationLabel(item.key.applicationInfo).toString()
                    if (label.lowercase(Locale.ROOT).contains(filterText.lowercase(Locale.ROOT))) {
                        filteredItems.add(item)
                    }
                }
            }
            // tell the recyclerview
            notifyAllSectionsDataSetChanged()
        }


        /**
         * A null list throws at the !! before anything is added.
         */
        fun setItems(items: ArrayList<MutableMap.MutableEntry<PackageInfo, List<ActivityInfo>>>?) {
            allItems.addAll(items!!)
            filteredItems.addAll(items)
            // tell the recyclerview
            notifyAllSectionsDataSetChanged()
        }

        override fun getNumberOfSections(): Int {
            return filteredItems.size
        }

        /**
         * Returns 0 for a section index past the filtered list instead of throwing.
         */
        override fun getNumberOfItemsInSection(section: Int): Int {
            return if (filteredItems.size > section) {
                filteredItems[section].value.size
            } else 0
        }

        /**
         * Every section shows a package header; no section has a footer.
         */
        override fun doesSectionHaveHeader(section: Int): Boolean {
            return true
        }

        override fun doesSectionHaveFooter(section: Int): Boolean {
            return false
        }

        override fun onBindHeaderViewHolder(
            holder: SectioningAdapter.HeaderViewHolder,
            section: Int,
            sectionOrientation: Int
        ) {
            val mapItem = filteredItems[section]
            val headerHolder = holder as HeaderViewHolder?
            headerHolder!!.bind(mapItem.key, packageManager)
        }

        override fun onBindItemViewHolder(
            holder: SectioningAdapter.ItemViewHolder,
            section: Int,
            item: Int,
            itemOrientation: Int
        ) {
            val mapItem = filteredItems[section]
            val itemViewHolder = holder as ItemViewHolder
            itemViewHolder.bind(mapItem.value[item], packageManager)
            // The listener is set again on each bind so it captures this bind's section and item;
            // the lambda's holder parameter is the clicked View.
            itemViewHolder.itemView.setOnClickListener { holder ->
                dispatchItemClick(
                    section,
                    item,
                    itemViewHolder,
                    holder
                )
            }
        }

        override fun onCreateHeaderViewHolder(parent: ViewGroup, headerType: Int): SectioningAdapter.HeaderViewHolder {
            // Inflated against the parent for layout params but not attached; the RecyclerView
            // attaches it.
            val view = layoutInflater.inflate(
                R.layout.activity_activity_picker_header,
                parent, false
            )
            return HeaderViewHolder(view)
        }

        override fun onCreateItemViewHolder(parent: ViewGroup, itemType: Int): SectioningAdapter.ItemViewHolder {
            val view = layoutInflater.inflate(
                R.layout.activity_activity_picker_item,
                parent, false
            )
            return ItemViewHolder(view)
        }

        internal inner class HeaderViewHolder internal constructor(itemView: View) :
            SectioningAdapter.HeaderViewHolder(itemView) {
            private val icon: ImageView = itemView.findViewById(android.R.id.icon)
            private val label: TextView = itemView.findViewById(R.id.label)
            /**
             * Shows the application's icon and label rather than those of any single activity.
             */
            internal fun bind(pi: PackageInfo, pm: PackageManager) {
                icon.setImageDrawable(pm.getApplicationIcon(pi.applicationInfo))
                label.text = pm.getApplicationLabel(pi.applicationInfo)
            }
        }

        internal inner class ItemViewHolder internal constructor(itemView: View) : SectioningAdapter.ItemViewHolder(
            itemView
        ) {
            private val icon: ImageView = itemView.findViewById(android.R.id.icon)
            private val label: TextView = itemView.findViewById(R.id.label)
            private val description: TextView = itemView.findViewById(R.id.description)
            /**
             * The description shows the activity's class name; a null pm throws at the !! on the
             * label line.
             */
            internal fun bind(ai: ActivityInfo, pm: PackageManager?) {
                icon.setImageDrawable(ai.loadIcon(pm))
                label.text = ai.loadLabel(pm!!)
                description.text = ai.name
            }
        }
    }
}
