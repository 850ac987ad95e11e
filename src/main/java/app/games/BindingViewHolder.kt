/*
 * Binds an item of any type to a data-binding layout by setting its item and position variables,
 * then applying them at once.
 */
package app.games

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

class BindingViewHolder<T>(
    private val binding: ViewDataBinding
) : RecyclerView.ViewHolder(binding.root) {
    fun bind(item: T, position: Int) {
        binding.setVariable(BR.item, item)
        binding.setVariable(BR.position, position)
        binding.executePendingBindings()
    }
}
