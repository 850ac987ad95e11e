/*
 * Holds one process-wide flag that markInitialized switches on; it is never switched back off.
 */
package app.games

import androidx.annotation.RestrictTo

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
object InitFlag {
    private val tag: String? = InitFlag::class.java.getCanonicalName()
    private var initialized: Boolean = false

    @JvmStatic
    fun markInitialized() {
        initialized = true
    }
}
