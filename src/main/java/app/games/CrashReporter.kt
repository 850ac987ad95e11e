package app.games

import com.google.firebase.crashlytics.FirebaseCrashlytics

/** Sends caught or fatal exceptions to Firebase Crashlytics. */
object CrashReporter {

    /**
     * Recorded as a non-fatal event; the app keeps running.
     */
    @JvmStatic
    fun record(throwable: Throwable) = FirebaseCrashlytics.getInstance().recordException(throwable)
}
