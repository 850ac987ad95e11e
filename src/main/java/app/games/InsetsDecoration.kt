package app.games

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Adds [top] and [bottom] insets to the rows that [applyInsets] picks (every row unless a
 * subclass says otherwise, e.g. only the ad rows of an ad placer).
 */
open class InsetsDecoration(private val top: Int, private val bottom: Int) : RecyclerView.ItemDecoration() {

    /** The same inset above and below. */
    constructor(inset: Int) : this(inset, inset)

    /**
     * Gets adapter positions, never NO_POSITION. Returning false leaves that row's offsets
     * unchanged.
     */
    open fun applyInsets(position: Int): Boolean = true

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // This is NO_POSITION while a view is being removed or the adapter is changing.
        val position = parent.getChildAdapterPosition(view)
        if (position != RecyclerView.NO_POSITION && applyInsets(position)) {
            // Only top and bottom are set. Left and right keep whatever outRect already holds.
            outRect.top = top
            outRect.bottom = bottom
        }
    }
}
