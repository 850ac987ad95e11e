/*
 * Handles any uncaught exception by saving its message and a restart count in Settings, reporting
 * it to Crashlytics, to CrashReporter and as a "caught_exception" analytics event, and then ending
 * the process. Before exiting, if the app is not the default launcher, it schedules its own
 * launcher activity to reopen about half a second later. The companion helpers follow the cause
 * chain to the root throwable and build the short message and origin strings sent with the
 * analytics event.
 */
package app.games

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.belmerix.launcher3.util.DefaultLauncherHelper
import com.belmerix.launcher3.settings.Settings
import kotlin.system.exitProcess

class CrashHandler(private val context: Context) : Thread.UncaughtExceptionHandler {

    override fun uncaughtException(thread: Thread, throwable: Throwable) {
        throwable.message?.let {
            // The message is saved only when it is non-null, so an exception without a message
            // keeps the last stored one.
            Settings.getInstance(context).putString("pref_launcher_last_exception", it)
        }
        val restartCount = Settings.getInstance(context).incrementInt("pref_launcher_restart_count", 0)
        AppLogger.info("exceptionTest: caught: restartCount = %s", restartCount)

        // record in crashlytics
        FirebaseCrashlytics.getInstance().recordException(throwable)
        CrashReporter.record(throwable)

        // log as an analytics event
        try {
            // Any failure while logging the event is swallowed, so the restart scheduling and the
            // process exit below still run.
            Analytics.logEvent(
                context, "caught_exception",
                hashMapOf(
                    "message" to describeMessage(throwable),
                    "class_name" to describeOrigin(throwable)
                )
            )
        } catch (ignore: Exception) {
        }
        // schedule a restart of the launcher unless it is the default launcher, then close the app
        if (!DefaultLauncherHelper.isDefaultLauncher(context)) {
            val intent = Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.packageName)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            // FLAG_ONE_SHOT lets the pending intent fire once, and FLAG_IMMUTABLE is added only on
            // API 23 and later, where that flag exists.
            val pendingIntent = PendingIntent.getActivity(
                context,
                0,
                intent,
                PendingIntent.FLAG_ONE_SHOT or if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.FLAG_IMMUTABLE else 0
            )
            val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            // The alarm is held by the system, so it still fires after exitProcess below, about
            // 500 ms from now on the wall clock.
            alarmManager.set(AlarmManager.RTC, System.currentTimeMillis() + 500, pendingIntent)
        }
        // The process exits with status 1 here, so the code never returns to the crashing thread.
        exitProcess(1)
    }

    /**
     * Helper for extracting relevant information from [Throwables][Throwable] for the purpose of identification.
     */
    companion object ThrowableInfo {
        /**
         * @return top-most stack trace element of the root cause [Throwable]
         */
        fun describeOrigin(e: Throwable?): String {
            var cause = e
            // Follows the cause chain to its last link, so with A caused by B caused by C, the
            // stack trace of C is used.
            while (cause?.cause != null) {
                cause = cause.cause!!
            }
            val stackTrace = cause?.stackTrace
            return if (stackTrace != null && stackTrace.isNotEmpty()) {
                val topOfLine = stackTrace[0]
                // This gives a result such as "com.example.Foo:bar:42", taken from the innermost
                // frame of the root cause.
                topOfLine.className + ":" + topOfLine.methodName + ":" + topOfLine.lineNumber
            } else "stacktrace not set"
        }

        /**
         * @return message of the root cause [Throwable]
         */
        fun describeMessage(e: Throwable?): String {
            var cause = e
            while (cause?.cause != null) {
                cause = cause.cause!!
            }
            // With a null input or a root cause that has no message, this falls back to a fixed
            // placeholder.
            return cause?.message ?: "message not set"
        }
    }
}
