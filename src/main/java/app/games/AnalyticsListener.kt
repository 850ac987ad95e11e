/*
 * Subclasses handle named events; isTrackedEvent checks a name against the constructor list, so an
 * empty list tracks nothing.
 */
package app.games

import android.os.Bundle

abstract class AnalyticsListener(private val eventNames: List<String>) {
    fun isTrackedEvent(eventName: String): Boolean =
        eventNames.isNotEmpty() && eventNames.contains(eventName)
    abstract fun onEvent(eventName: String, bundle: Bundle)
}
