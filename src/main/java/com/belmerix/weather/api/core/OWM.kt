package com.belmerix.weather.api.core

/** Weather API request options: the unit system, sent as the `units` query value. */
object OWM {
    /**
     * value is what the query sends; the enum name is never sent.
     */
    enum class Unit(val value: String) {
        IMPERIAL("imperial"),
        METRIC("metric")
    }
}
