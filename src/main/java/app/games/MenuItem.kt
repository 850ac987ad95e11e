/*
 * Mutable holder for a menu entry's text, icon resource and click listener.
 */
package app.games

import android.view.View

data class MenuItem(
    var text: String? = null,
    var icon: Int? = null,
    var onClickListener: View.OnClickListener? = null
)
