package app

import com.garvolor.casts.lib.R

/** The play icon a podcast list item shows while nothing of it is playing. */
object MediaDefaults {
    /**
     * Returns a drawable resource id, the list item's play icon.
     */
    fun defaultPlaybackState(): Int = R.drawable.ic_play
}
