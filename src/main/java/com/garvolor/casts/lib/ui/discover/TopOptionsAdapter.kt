/*
 * Shows the discover screen's shortcut options as text rows with an icon above the label, and
 * passes each tapped option to the listener. ListAdapter diffs each submitted list with Diff,
 * matching options by their destination.
 */
package com.garvolor.casts.lib.ui.discover

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.DiffCallbacks
import com.garvolor.casts.lib.R

/** The discover screen's row of shortcuts (my list, top 100, categories, new). */
class TopOptionsAdapter(private val listener: DiffCallbacks.ClickListener<TopOption>) :
    ListAdapter<TopOptionsAdapter.TopOption, TopOptionsAdapter.Holder>(Diff) {

    data class TopOption(val title: String, val iconRes: Int, val dest: TopOptionDestination) {
        val value: TopOptionDestination get() = dest
    }

    enum class TopOptionDestination(val code: Int) { MY_LIST(0), TOP_100(1), CATEGORIES(2), NEW(3) }

    class Holder(val view: TextView) : RecyclerView.ViewHolder(view)

    /**
     * The layout's root must be a TextView; the cast throws otherwise.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(
        LayoutInflater.from(parent.context).inflate(R.layout.podcast_discover_top_item, parent, false) as TextView
    )

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val option = getItem(position)
        holder.view.text = option.title
        /**
         * Puts the icon above the text; the zeros leave the start, end and bottom drawables empty.
         */
        holder.view.setCompoundDrawablesRelativeWithIntrinsicBounds(0, option.iconRes, 0, 0)
        holder.view.setOnClickListener { listener.onClick(option) }
    }

    private object Diff : DiffUtil.ItemCallback<TopOption>() {
        /**
         * Identity is the destination alone, so two options with the same dest count as one row.
         * If a TOP_100 option gets a new title, its row is rebound in place (areContentsTheSame is
         * false) rather than removed and inserted.
         */
        override fun areItemsTheSame(oldItem: TopOption, newItem: TopOption) = oldItem.dest == newItem.dest
        override fun areContentsTheSame(oldItem: TopOption, newItem: TopOption) = oldItem == newItem
    }
}
