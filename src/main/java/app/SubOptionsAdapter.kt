/*
 * Lists genre options as plain TextViews, and each view's selected state follows the option's
 * selected flag. A tap hands the option to the shared ClickListener. When the list changes,
 * options are matched by name and rebound when equals finds them different.
 */
package app

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import shared.GenreSelectionAdapter.GenreSelection

/** The discover screen's genre chips; [apiValue] is the row's view type. A tap goes to [listener]. */
class SubOptionsAdapter(val apiValue: Int, private val listener: DiffCallbacks.ClickListener<GenreSelection>) :
    ListAdapter<GenreSelection, SubOptionsAdapter.Holder>(Diff) {

    class Holder(val view: TextView) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(TextView(parent.context))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val option = getItem(position)
        holder.view.text = option.name
        /**
         * Each bind sets this, so a recycled view never keeps an earlier option's selection.
         */
        holder.view.isSelected = option.selected
        holder.view.setOnClickListener { listener.onClick(option) }
    }

    private object Diff : DiffUtil.ItemCallback<GenreSelection>() {
        /**
         * The name is the identity, so two options with the same name count as one row.
         */
        override fun areItemsTheSame(oldItem: GenreSelection, newItem: GenreSelection) = oldItem.name == newItem.name
        override fun areContentsTheSame(oldItem: GenreSelection, newItem: GenreSelection) = oldItem == newItem
    }
}
