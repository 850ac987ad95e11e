package app.games

import android.view.View

/**
 * Click callback of a list row: the clicked view, the row's item and its adapter position.
 * Adapters such as [BaseRecyclerAdapter] call it; screens implement it or pass a lambda.
 */
fun interface OnItemClickListener<T> {
    /**
     * position is the row's adapter position at the time of the click.
     */
    fun onItemClick(view: View, item: T, position: Int)
}
