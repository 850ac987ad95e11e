package app

import androidx.recyclerview.widget.RecyclerView

/**
 * A host of the search feed that follows its list's scroll state (e.g. to hide the keyboard or
 * lift the search bar while the feed scrolls).
 */
fun interface ScrollOffsetListener {
    /**
     * newState is one of RecyclerView's SCROLL_STATE_* values: idle, dragging or settling.
     */
    fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int)
}
