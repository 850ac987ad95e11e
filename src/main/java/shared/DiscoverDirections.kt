/*
 * Navigation actions of the discover destination. Actions that carry arguments delegate to
 * AppNavDirections, and the list screens use argument-free ActionOnlyNavDirections with their
 * action ids.
 */
package shared

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import app.games.AppNavDirections
import com.garvolor.casts.lib.MediaItemData
import com.garvolor.casts.lib.R
import com.garvolor.casts.lib.ui.genre.GenreAdapterItem

/** The discover destination's navigation actions. */
object DiscoverDirections {
    /**
     * The query travels as a navigation argument built by AppNavDirections.
     */
    fun actionShowSearch(query: String): NavDirections = AppNavDirections.showSearchAction(query)
    fun actionShowGenreList(): NavDirections = ActionOnlyNavDirections(R.id.action_show_genre_list)
    fun actionShowPopularAll(): NavDirections = ActionOnlyNavDirections(R.id.action_show_popular_all)
    fun actionShowTrendingMore(): NavDirections = ActionOnlyNavDirections(R.id.action_show_trending_more)
    fun actionShowPodcast(podcast: MediaItemData): NavDirections = AppNavDirections.showPodcastAction(podcast)
    fun actionShowGenre(genre: GenreAdapterItem): NavDirections = AppNavDirections.showGenreAction(genre)
}
