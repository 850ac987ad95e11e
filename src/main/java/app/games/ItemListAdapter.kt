/*
 * List adapter for feed items. It can append items and refresh everything, and it builds a
 * DiffUtil callback that compares the current items with a new list. Items that implement
 * ComparableItem decide their own identity and content, and all other items fall back to equals.
 */
package app.games

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.DiffUtil

open class ItemListAdapter(callback: Marker) : BaseListAdapter<FeedItem>(callback) {

    open fun addItems(vararg items: FeedItem) {
        addItemsSilent(*items)
        // Redraws every row, not only the rows that were appended.
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: BindingHolder<ViewDataBinding>, position: Int) {
        // Passes an empty payload list, so both bind paths share one implementation.
        onBindViewHolder(holder = holder, position = position, payloads = emptyList())
    }

    override fun createDiffCallback(newData: List<FeedItem>): DiffUtil.Callback {
        return object : DiffUtil.Callback() {
            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                val oldItem = getItem(oldItemPosition)
                val newItem = newData[newItemPosition]

                // Only the old item's type is checked, so an old ComparableItem compares itself
                // against any new item.
                return if (oldItem is ComparableItem) {
                    oldItem.hasSameContentAs(other = newItem)
                } else oldItem == newItem
            }

            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                val oldItem = getItem(oldItemPosition)
                val newItem = newData[newItemPosition]

                return if (oldItem is ComparableItem) {
                    oldItem.isSameItemAs(other = newItem)
                } else oldItem == newItem
            }

            override fun getOldListSize(): Int = items.size

            override fun getNewListSize(): Int = newData.size
        }
    }
}
