package app.games

import android.view.View

/** Click handler bound as `item` in the trending row. */
fun interface ClickHandler {
    /**
     * A fun interface, so Kotlin callers can pass a lambda.
     */
    fun handleClick(view: View)
}
