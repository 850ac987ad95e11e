/*
 * Top-level wrappers over WindowInfoTracker's companion. createTracker gets the shared tracker for
 * a context, while the two library-group-restricted functions install a decorator that changes how
 * trackers are produced, or reset to the default.
 */
package app.games

import android.content.Context
import androidx.annotation.RestrictTo
import androidx.window.layout.WindowInfoTracker
import androidx.window.layout.WindowInfoTrackerDecorator

public fun createTracker(context: Context): WindowInfoTracker {
    return WindowInfoTracker.Companion.getOrCreate(context)
}

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public fun overrideDecorator(override: WindowInfoTrackerDecorator) {
    WindowInfoTracker.Companion.overrideDecorator(override)
}

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public fun resetTracker() {
    // Undoes overrideDecorator, so trackers created afterwards use the default decorator again.
    WindowInfoTracker.Companion.reset()
}
