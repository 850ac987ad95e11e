/*
 * Actions the discover screen supplies. DiscoverAdapter routes media taps, long presses,
 * top-option picks and genre picks here; it never calls the methods that take a View.
 */
package shared

import android.view.View
import com.garvolor.casts.lib.MediaItemData
import com.garvolor.casts.lib.ui.discover.TopOptionsAdapter

/** What the discover screen does on its rows' taps (DiscoverFragment). */
interface DiscoverCallbacks {
    fun onMediaItemClicked(mediaItemData: MediaItemData)
    fun onMediaItemSelected(mediaItemData: MediaItemData)
    fun onGenreListClicked(v: View?)
    fun onPopularClicked(v: View?)
    fun onTrendingMoreClicked(v: View?)
    fun onTopOptionSelected(dest: TopOptionsAdapter.TopOptionDestination)
    fun onGenreClicked(genre: String)
    fun onRetryClicked(v: View?)
}
