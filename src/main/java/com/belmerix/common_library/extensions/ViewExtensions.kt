package com.belmerix.common_library.extensions

import android.view.View

/** True when any of [views] is visible. */
fun View.isAnyViewVisible(vararg views: View): Boolean = views.any { it.visibility == View.VISIBLE }

/** Shows the view when it is gone (or invisible) and hides it (gone) when it is visible. */
fun View.toggleVisibleAndGone() {
    // GONE also removes the view from layout, so its siblings take its space.
    visibility = if (visibility == View.VISIBLE) View.GONE else View.VISIBLE
}
