/*
 * Wraps a widget host view so that an exception during layout is caught and answered by posting a
 * replacement update. Each update records the current screen orientation. Callers can then ask
 * whether the orientation has changed since the last update.
 */
package app.games

import android.annotation.SuppressLint
import android.appwidget.AppWidgetHostView
import android.content.Context
import android.widget.RemoteViews

abstract class WidgetHostView : AppWidgetHostView {
    /**
     * Orientation recorded at the last updateAppWidget call; it stays 0 until the first update.
     */
    private var orientation = 0

    constructor(context: Context) : super(context)

    @SuppressLint("DrawAllocation")
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        val result = runCatching {
            super.onLayout(changed, left, top, right, bottom)
        }
        result.onFailure {
            // Posting defers the refresh until after the current layout pass, instead of updating
            // the views inside it.
            this.post {
                refreshWidget(this)
            }
        }
    }

    override fun updateAppWidget(remoteViews: RemoteViews?) {
        orientation = resources.configuration.orientation
        super.updateAppWidget(remoteViews)
    }

    /**
     * Returns true when the given orientation differs from the one last recorded, so a recorded 1
     * asked with 2 gives true.
     */
    fun orientationChanged(newOrientation: Int): Boolean {
        return orientation != newOrientation
    }

    private companion object {
        private fun refreshWidget(widget: WidgetHostView) {
            // Goes through updateAppWidget, so the stored orientation is refreshed as well.
            widget.updateAppWidget(
                RemoteViews(
                    widget.appWidgetInfo.provider.packageName,
                    0
                )
            )
        }
    }
}
