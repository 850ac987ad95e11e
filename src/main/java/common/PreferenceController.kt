package common

import android.content.Context

/**
 * Decides how a controlled preference ([ControlledPreference]) is shown; named by class in the
 * preference XML and made with the preference's [context].
 */
abstract class PreferenceController(protected val context: Context) {

    /**
     * Preferences stay shown unless a subclass returns false.
     */
    open fun isVisible(): Boolean = true
}
