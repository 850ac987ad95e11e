package shared

import android.content.Context

/** Sizes of the system bars. */
object DisplayUtils {

    /** Height of the status bar in pixels (0 where the platform gives none). */
    @JvmStatic
    fun dimension(context: Context): Int {
        val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        // getIdentifier returns 0 when no such resource exists, so the height falls back to 0.
        return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }
}
