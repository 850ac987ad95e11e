package common

/** The privacy consent state of an activity's user. */
interface ConsentManager {
    /**
     * True while the activity must still ask the user for consent.
     */
    fun needsConsent(): Boolean
}
