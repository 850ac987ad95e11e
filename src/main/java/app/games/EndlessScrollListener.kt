package app.games

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

/**
 * Asks for the next page when the list is scrolled near its end. [loadMore] returns true when it
 * started a load (no more asks until [onLoadFinished]) and false when there is nothing more to load
 * (no more asks until [reset]).
 */
class EndlessScrollListener(
    private val recyclerView: RecyclerView,
    private val loadMore: () -> Boolean
) : RecyclerView.OnScrollListener() {

    private var loading = false
    private var ended = false

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // One ask at a time: nothing more until onLoadFinished, or until reset once the end was
        // reported.
        if (loading || ended) return
        val layoutManager = this.recyclerView.layoutManager ?: return
        val lastVisible = when (layoutManager) {
            is LinearLayoutManager -> layoutManager.findLastVisibleItemPosition()
            is StaggeredGridLayoutManager -> layoutManager.findLastVisibleItemPositions(null).maxOrNull() ?: -1
            else -> return
        }
        // With 20 items, this asks once the last visible position reaches 15. An empty list
        // reports -1, which also passes (-1 >= -5).
        if (lastVisible >= layoutManager.itemCount - VISIBLE_THRESHOLD) {
            if (loadMore()) loading = true else ended = true
        }
    }

    /** The page asked for has arrived (or failed): the next scroll may ask again. */
    fun onLoadFinished() {
        loading = false
    }

    fun finishLoading() = onLoadFinished()

    fun allowLoadMore() = onLoadFinished()

    fun refresh() = onLoadFinished()

    /** The list starts over: paging is asked for again, even after [loadMore] said it ended. */
    fun reset() {
        loading = false
        ended = false
    }

    private companion object {
        const val VISIBLE_THRESHOLD = 5
    }
}
