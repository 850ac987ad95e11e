package app

import com.garvolor.casts.lib.MediaItemData
import com.garvolor.casts.lib.ui.discover.TopOptionsAdapter

/** Taps inside the discover rows (DiscoverViewHolder), passed on to the screen's DiscoverCallbacks. */
interface DiscoverHandlers {
    /**
     * Each method carries only the tapped value; the row's view is not passed.
     */
    fun onOption(v: TopOptionsAdapter.TopOptionDestination)
    fun onSubOption(v: String)
    fun onMediaItemClick(item: MediaItemData)
    fun onMediaItemLongClick(item: MediaItemData)
}
