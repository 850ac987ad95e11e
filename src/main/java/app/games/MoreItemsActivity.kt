/*
 * A screen listing activities to open. onCreate puts the header text first, then a divider before
 * each item from getItems, into a RecyclerView whose adapter uses each row's layoutId as its view
 * type. Item rows are bound as TextViews that start their activity when tapped.
 */
package app.games

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.launcher3.databinding.ActivityMoreAppsBinding
import com.home.bible.verse.prayer.R

/**
 * A list of screens to open: the header ([getHeaderTitle]) and each of [getItems] as a row
 * (activity_more_apps_item) with a divider row between; a tap on a row starts its activity.
 */
abstract class MoreItemsActivity : AppCompatActivity() {

    abstract fun getHeaderTitle(): String

    abstract fun getItems(): List<FeedItem>

    /** A row that opens [activity], labelled [key]. */
    class ActivityItem(val activity: Class<out Activity>, val key: String) : FeedItem {
        // The layout id also serves as the view type in RowsAdapter.
        override val layoutId: Int = R.layout.activity_more_apps_item
    }

    /**
     * The header shares the item layout, so both kinds bind into the same TextView.
     */
    private class TextItem(val text: String) : FeedItem {
        override val layoutId: Int = R.layout.activity_more_apps_item
    }

    /**
     * Dividers need no binding; onBindViewHolder leaves them untouched.
     */
    private object Divider : FeedItem {
        override val layoutId: Int = R.layout.activity_more_apps_divider
    }

    protected fun createItem(activity: Class<out Activity>, key: String): FeedItem = ActivityItem(activity, key)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = getHeaderTitle()
        val binding = DataBindingUtil.setContentView<ActivityMoreAppsBinding>(this, R.layout.activity_more_apps)
        // With items A and B, the rows are header, divider, A, divider, B: five rows.
        val rows = mutableListOf<FeedItem>(TextItem(getHeaderTitle()))
        getItems().forEach { rows += Divider; rows += it }
        (binding.root as RecyclerView).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = RowsAdapter(rows)
        }
    }

    private inner class RowsAdapter(private val rows: List<FeedItem>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount(): Int = rows.size

        /**
         * Because the view type is a layout id, onCreateViewHolder can inflate it directly.
         */
        override fun getItemViewType(position: Int): Int = rows[position].layoutId

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val binding = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(parent.context), viewType, parent, false)
            // The binding is not kept; binding works on holder.itemView.
            return object : RecyclerView.ViewHolder(binding.root) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // Rows are matched by their class; a Divider matches no branch and is skipped. The
            // item layout's root must be a TextView for these casts.
            when (val row = rows[position]) {
                is TextItem -> (holder.itemView as TextView).text = row.text
                is ActivityItem -> (holder.itemView as TextView).apply {
                    text = row.key
                    // The Intent is built from the outer activity, because this@MoreItemsActivity
                    // refers to the activity, not the row's view.
                    setOnClickListener { startActivity(Intent(this@MoreItemsActivity, row.activity)) }
                }
            }
        }
    }
}
