package app.games

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Raises [appBar] to [scrolledElevation] once the list is scrolled away from its top and lowers it
 * to [restingElevation] at the top.
 */
class AppBarScrollListener(
    private val appBar: View,
    private val restingElevation: Int,
    private val scrolledElevation: Int
) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // canScrollVertically(-1) is false only when nothing lies above, so the elevation is
        // checked on every scroll in either direction.
        val atTop = !recyclerView.canScrollVertically(-1)
        appBar.elevation = (if (atTop) restingElevation else scrolledElevation).toFloat()
    }
}
