package app.games

import android.view.View

/** Clicks of the devotional article screen: back home, the Amen button and share. */
interface DevotionalItemCallbacks {
    /**
     * Each view is the clicked one and may be null.
     */
    fun onHome(view: View?)
    fun onAmenClicked(view: View?)
    fun onShareClicked(view: View?)
}
