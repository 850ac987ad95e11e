package com.belmerix.referrer.lib

/** Remembers whether the install's app-open conversion has been reported. */
interface AttributionManager {
    /**
     * False sends the next conversion callback to the app-open report.
     */
    fun hasAppOpenConversion(): Boolean
    /**
     * After this call, the listeners report only attribution changes.
     */
    fun setHasAppOpenConversion()
}
