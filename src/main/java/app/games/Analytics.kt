package app.games

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import com.belmerix.utilities.reporting.FirebaseRequests

/**
 * The app's event facade over [FirebaseRequests]: events with string attributes, errors as
 * events, and user properties. Callers use several names for one call (logEvent, trackEvent,
 * reportEvent, logEventWithParams; logException, logError, recordError; setUserProperty,
 * setProperty).
 */
object Analytics {

    @JvmStatic
    @JvmOverloads
    fun logEvent(context: Context, eventName: String, attributes: Map<String, String>? = null) {
        FirebaseRequests.getInstance(context).logEventWithAttributes(eventName, attributes)
    }

    @JvmStatic
    fun logEventWithParams(context: Context, eventName: String, params: Map<String, String>?) =
        logEvent(context, eventName, params)

    @JvmStatic
    @JvmOverloads
    fun trackEvent(context: Context, eventName: String, attributes: Map<String, String>? = null) =
        logEvent(context, eventName, attributes)

    @JvmStatic
    fun reportEvent(context: Context, eventName: String, attributes: Map<String, String>?) =
        logEvent(context, eventName, attributes)

    /**
     * An event raised on behalf of a user: the id travels as the user_id attribute, and the
     * launcher's Settings keep the event as logged (what HubLauncher.hasLoggedConversionEvent reads).
     */
    @JvmStatic
    fun logUserEvent(context: Context, userId: String?, eventName: String) {
        // With no user id, the event goes out without attributes.
        logEvent(context, eventName, userId?.let { mapOf("user_id" to it) })
        // The event name itself is the Settings key, set to true after logging; names must not
        // clash with other settings.
        com.belmerix.launcher3.settings.Settings.getInstance(context).commitBoolean(eventName, true)
    }

    @JvmStatic
    fun logEventWithValue(context: Context, userId: String?, eventName: String) =
        logUserEvent(context, userId, eventName)

    /** Logs [eventName] once: the shared preferences given remember that it was sent. */
    @JvmStatic
    fun recordEvent(context: Context, prefs: SharedPreferences, eventName: String) {
        // The prefix keeps these flags apart from the caller's other keys in the same preferences.
        val key = "analytics.recorded.$eventName"
        if (!prefs.getBoolean(key, false)) {
            logEvent(context, eventName)
            // The flag is set only after logging; apply saves it asynchronously.
            prefs.edit().putBoolean(key, true).apply()
        }
    }

    /** A caught error as an event: its class and message are the attributes. */
    @JvmStatic
    fun logException(context: Context, eventName: String, error: Throwable) {
        // Also logged locally with the stack trace. The event carries only the class name and the
        // message.
        AppLogger.e(error, eventName)
        // A null message is sent as an empty string.
        logEvent(context, eventName, mapOf(
            "error" to error.javaClass.simpleName,
            "message" to (error.message ?: "")
        ))
    }

    @JvmStatic
    fun logError(context: Context, eventName: String, error: Throwable) = logException(context, eventName, error)

    @JvmStatic
    fun recordError(context: Context, eventName: String, error: Throwable) = logException(context, eventName, error)

    @JvmStatic
    fun setUserProperty(context: Context, name: String, value: String) =
        FirebaseRequests.getInstance(context).persistUserProperty(name, value)

    @JvmStatic
    fun setProperty(context: Context, name: String, value: String) = setUserProperty(context, name, value)

    @JvmStatic
    fun clearUserProperty(context: Context, name: String) =
        FirebaseRequests.getInstance(context).removeUserProperty(name)

    /** The name a screen reports itself under: its activity's class name. */
    @JvmStatic
    fun getScreenName(activity: Activity): String = activity.javaClass.simpleName

    @JvmStatic
    fun screenName(activity: Activity): String = getScreenName(activity)

    /** Null until FirebaseRequestsInitializer has run. */
    @JvmStatic
    fun getFirebaseRequests(activity: Activity): FirebaseRequests? =
        runCatching { FirebaseRequests.getInstance(activity) }.getOrNull()
}
