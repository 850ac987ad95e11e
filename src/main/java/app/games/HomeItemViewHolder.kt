/*
 * Binds a home list row so that a tap anywhere on the row calls the given click listener; the item
 * and settings are not read.
 */
package app.games

import android.view.View

public class HomeItemViewHolder(itemView: View) : ItemViewHolder(itemView) {
    private fun invokeClickListener(clickListener: ItemClickListener?, view: View) {
        // A null listener leaves the row clickable, but a tap does nothing.
        if (clickListener != null) {
            clickListener.onClick()
        }
    }

    override fun bind(homeItem: HomeItem, settings: HomeSettings, listener: ItemClickListener?) {
        // Setting the listener again on each bind replaces the one left from the row's previous
        // item.
        itemView.setOnClickListener({ view ->
            invokeClickListener(listener, view)
        })
    }
}
