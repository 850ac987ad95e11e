package app.games

import android.view.View

/** Click handlers of the discover rows' buttons (bound as `viewModel`). */
interface PlaybackPresenter {
    /**
     * view is the tapped button of the row.
     */
    fun onButtonClick(view: View)
    fun onPlayClick(view: View)
}
