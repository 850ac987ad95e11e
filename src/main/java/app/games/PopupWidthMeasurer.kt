/*
 * Inflates every row of the adapter, measures it without constraints and keeps the largest width;
 * an empty adapter gives 0.
 */
package app.games

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.ListAdapter

/**
 * The width a popup list needs: that of its widest row.
 */
object PopupWidthMeasurer {

    @JvmStatic
    fun measure(context: Context, adapter: ListAdapter): Int {
        // A parent for getView to inflate rows against; it is never shown.
        val parent = FrameLayout(context)
        val unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        var width = 0
        for (i in 0 until adapter.count) {
            val row = adapter.getView(i, null, parent)
            row.measure(unspecified, unspecified)
            width = maxOf(width, row.measuredWidth)
        }
        return width
    }
}
