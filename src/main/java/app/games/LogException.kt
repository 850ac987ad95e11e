package app.games

import android.content.Context

/** [Analytics.logException] as an extension; the event name defaults to "caught_exception". */
fun Context.logException(eventName: String = "caught_exception", throwable: Throwable) =
    Analytics.logException(this, eventName, throwable)
