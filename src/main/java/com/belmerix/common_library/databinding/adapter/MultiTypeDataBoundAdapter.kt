package com.belmerix.common_library.databinding.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.belmerix.common_library.BR

/** A list item that names the data-binding layout it is drawn with. */
interface LayoutBinding {
    val layoutId: Int
}

/** Marker for the click callbacks handed to the items of a [MultiTypeDataBoundAdapter]. */
interface MultiTypeDataBoundAdapterActionCallback

/**
 * RecyclerView adapter for items of mixed layouts: each item's [LayoutBinding.layoutId] is its
 * view type, and each row's binding gets the item as `listItemData`, the callback as
 * `listItemClickCallback` and the position as `listItemPosition`.
 */
class MultiTypeDataBoundAdapter(
    private val callback: MultiTypeDataBoundAdapterActionCallback?
) : RecyclerView.Adapter<MultiTypeDataBoundAdapter.BindingHolder>() {

    class BindingHolder(val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root)

    private var items: List<LayoutBinding> = emptyList()

    fun setItems(items: List<LayoutBinding>) {
        this.items = items
        /**
         * The list is replaced whole. Every row rebinds, with no item animations.
         */
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    /**
     * Layout ids serve as view types, so rows with the same layout share recycled holders.
     */
    override fun getItemViewType(position: Int) = items[position].layoutId

    /**
     * viewType is a layout id and must name a data-binding layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = BindingHolder(
        DataBindingUtil.inflate(LayoutInflater.from(parent.context), viewType, parent, false)
    )

    override fun onBindViewHolder(holder: BindingHolder, position: Int) {
        // A binding returns false for variables its layout lacks, so all three are set on every
        // row.
        holder.binding.setVariable(BR.listItemData, items[position])
        holder.binding.setVariable(BR.listItemClickCallback, callback)
        holder.binding.setVariable(BR.listItemPosition, position)
        // Binds at once rather than on the next frame, so the row has its final content when laid
        // out.
        holder.binding.executePendingBindings()
    }
}
