package app.games

import android.view.View
import android.view.ViewGroup

/**
 * Takes views (ad views, overlays) out of their current parent before they are added elsewhere
 * or dropped.
 */
object WebViewUtils {

    /** Removes [view] from its parent; a view without a parent is left as it is. */
    fun removeFromParent(view: View) {
        (view.parent as? ViewGroup)?.removeView(view)
    }
}

/** Extension form of [WebViewUtils.removeFromParent]. */
fun View.removeFromParent() = WebViewUtils.removeFromParent(this)
