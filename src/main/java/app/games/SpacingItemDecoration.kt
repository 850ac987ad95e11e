package app.games

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Spaces the rows of a linear list: [spacing] between two rows and [edgeSpacing] before the first
 * and after the last, along the list's scroll direction.
 */
class SpacingItemDecoration @JvmOverloads constructor(
    private val spacing: Int = 0,
    private val edgeSpacing: Int = spacing
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // A view whose adapter position is unknown (being removed) keeps its offsets unchanged.
        if (position == RecyclerView.NO_POSITION) return
        // Only the first row gets edgeSpacing before it. The others get spacing before them, so
        // each gap holds spacing once.
        val before = if (position == 0) edgeSpacing else spacing
        // Example with spacing 8, edgeSpacing 16 and three rows: before offsets are 16, 8, 8; the
        // last row's after offset is 16.
        val after = if (position == state.itemCount - 1) edgeSpacing else 0
        // Any layout manager that is not a horizontal LinearLayoutManager is spaced vertically.
        val horizontal = (parent.layoutManager as? LinearLayoutManager)?.orientation == RecyclerView.HORIZONTAL
        if (horizontal) {
            outRect.left = before
            outRect.right = after
        } else {
            outRect.top = before
            outRect.bottom = after
        }
    }
}
