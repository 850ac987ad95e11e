package app.games

import android.os.Bundle

abstract class AnalyticsListener {
    private lateinit var eventNames: List<String>
    /**
     * Throws if eventNames was never assigned, since it is lateinit.
     */
    fun isTrackedEvent(eventName: String): Boolean =
        eventNames.isNotEmpty() && eventNames.contains(eventName)
    abstract fun onEvent(eventName: String, bundle: Bundle)
}
