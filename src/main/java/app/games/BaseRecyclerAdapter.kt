package app.games

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager

/**
 * RecyclerView adapter over a list of items that loads its images through a Glide
 * [RequestManager] (from [ImageLoader.with] or the two-argument constructor). Subclasses create holders from an inflater and bind one item at a time; a
 * click on a row goes to the optional [OnItemClickListener] with that row's item and position.
 */
abstract class BaseRecyclerAdapter<T, VH : RecyclerView.ViewHolder>(
    context: Context,
    protected val glide: RequestManager,
    private val listener: OnItemClickListener<T>?
) : RecyclerView.Adapter<VH>() {

    /** Loads images with Glide bound to [context]. */
    constructor(context: Context, listener: OnItemClickListener<T>?) :
        this(context, Glide.with(context), listener)

    /**
     * A subclass that changes this list directly must notify the list itself.
     */
    protected val items: MutableList<T> = ArrayList()

    private val inflater: LayoutInflater = LayoutInflater.from(context)

    abstract fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup, viewType: Int): VH

    protected abstract fun onBindViewHolder(holder: VH, item: T, position: Int)

    fun requestManager(): RequestManager = glide

    /** Replaces the items and redraws the whole list. */
    open fun setItems(newItems: List<T>) {
        items.clear()
        items.addAll(newItems)
        notifyDataSetChanged()
    }

    /** Appends items after the current ones. */
    open fun addItems(newItems: List<T>) {
        // Taken before adding, so the inserted range starts at the old size. With 5 items and 3
        // added, this calls notifyItemRangeInserted(5, 3).
        val start = items.size
        items.addAll(newItems)
        notifyItemRangeInserted(start, newItems.size)
    }

    /** The item at [position], or null past the end. */
    open fun getItem(position: Int): T? = items.getOrNull(position)

    override fun getItemCount(): Int = items.size

    final override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH =
        onCreateViewHolder(inflater, parent, viewType)

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: VH, position: Int) {
        // RecyclerView binds only positions below getItemCount, so an item is found here. The cast
        // only narrows T? to T.
        val item = getItem(position) as T
        // The listener is fixed at construction, so either every row gets a click handler or none
        // does.
        if (listener != null) {
            // The position is read when the row is clicked, so rows moved since binding report
            // where they are now.
            holder.itemView.setOnClickListener { view ->
                // Under an ad adapter that maps no nested positions (MaxRecyclerAdapter) the
                // binding position is unknown: the bound one is used then.
                val current = holder.bindingAdapterPosition.let { if (it == RecyclerView.NO_POSITION) position else it }
                // Ignores a click that lands after the row's item was removed, when the position
                // can be past the end.
                if (current in items.indices) {
                    listener.onItemClick(view, getItem(current) as T, current)
                }
            }
        }
        // Bound after the click handler is set, so a subclass can replace that handler on the same
        // itemView.
        onBindViewHolder(holder, item, position)
    }
}
