/*
 * Single-method callback that binds data through a binding holder.
 */
package app.games

import androidx.databinding.ViewDataBinding

fun interface BindingConsumer<T: ViewDataBinding> {

    fun bind(holder: BindingHolder<T>)
}
