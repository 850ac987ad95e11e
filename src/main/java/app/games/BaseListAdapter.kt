package app.games

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

/**
 * Data-bound list of [FeedItem]s: each row inflates its item's [FeedItem.layoutId] and binds the
 * item and its position. [callback] is what the rows call back into.
 */
abstract class BaseListAdapter<T : FeedItem>(protected val callback: Marker) :
    RecyclerView.Adapter<BindingHolder<ViewDataBinding>>() {

    /**
     * Public and mutable. Any change made outside setItems must be followed by a notify call from
     * the writer.
     */
    val items: MutableList<T> = ArrayList()

    fun getItem(position: Int): T = items[position]

    /** Appends without telling the list; the caller notifies. */
    fun addItemsSilent(vararg newItems: T) {
        items.addAll(newItems)
    }

    /** Replaces the items, telling the list only what [createDiffCallback] finds changed. */
    open fun setItems(newData: List<T>) {
        // The diff is taken before the swap, so createDiffCallback compares the current items with
        // newData.
        val diff = DiffUtil.calculateDiff(createDiffCallback(newData))
        items.clear()
        items.addAll(newData)
        // Dispatched after the swap, so rows rebound by the updates read the new items.
        diff.dispatchUpdatesTo(this)
    }

    abstract fun createDiffCallback(newData: List<T>): DiffUtil.Callback

    override fun getItemCount(): Int = items.size

    /**
     * The layout id doubles as the view type, so onCreateViewHolder inflates viewType directly and
     * rows of one layout share holders.
     */
    override fun getItemViewType(position: Int): Int = getItem(position).layoutId

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder<ViewDataBinding> =
        BindingHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.context), viewType, parent, false))

    /**
     * RecyclerView calls this form, so it stands in for the two-argument one. Payloads are
     * ignored, and every bind sets both item and position again.
     */
    override fun onBindViewHolder(holder: BindingHolder<ViewDataBinding>, position: Int, payloads: List<Any>) {
        holder.binding.setVariable(BR.item, getItem(position))
        holder.binding.setVariable(BR.position, position)
        // Applies the values at once, so the row has its content before it is measured.
        holder.binding.executePendingBindings()
    }
}
