/*
 * Startup that sets up crash and analytics reporting and guards against crash loops before the
 * base onCreate runs. Firebase is initialized, reporting follows the stored preference, and then a
 * saved restart count picks the path. Below five restarts, CrashHandler becomes the default
 * exception handler. At five or more, the last saved exception is logged instead. Any count above
 * zero schedules a broadcast to SafeStartReceiver that resets the count.
 */
package app.games

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.startup.AppInitializer
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.belmerix.launcher3.app.FirebaseAppInitializer
import com.belmerix.launcher3.exceptions.SafeStartReceiver
import com.belmerix.launcher3.settings.Settings
import java.util.Collections
import java.util.concurrent.TimeUnit

abstract class LauncherApplication : BaseApplication() {

    companion object {

    }

    override fun onCreate() {
        try {
            // Firebase is initialized by hand only when the startup library has not already done
            // it eagerly.
            if (!AppInitializer.getInstance(this)
                    .isEagerlyInitialized(FirebaseAppInitializer::class.java)) {
                AppInitializer.getInstance(this)
                    .initializeComponent(FirebaseAppInitializer::class.java)
            }
            // The preference defaults to true, but AppUtils can still turn reporting off. One flag
            // drives both analytics and Crashlytics.
            val analyticsEnabled = Settings.getInstance(this)
                .getBoolean("pref_analyticsEnabled", true) && !AppUtils.isReportingDisabled(this)
            FirebaseAnalytics.getInstance(this)
                .setAnalyticsCollectionEnabled(analyticsEnabled)
            FirebaseCrashlytics
                .getInstance()
                .setCrashlyticsCollectionEnabled(analyticsEnabled)
        } catch (e: Exception) {
            AppLogger.error("onCreate: error updating reporting state, ${e.message}")
        }
        val launcherRestartCount = Settings.getInstance(this)
            .getInt("pref_launcher_restart_count", 0)
        AppLogger.debug("onCreate: restart count = %s", launcherRestartCount)
        // If the launcher is not crashing on startup, set the uncaught exception handler instance
        if (launcherRestartCount < 5) {
            Thread.setDefaultUncaughtExceptionHandler(CrashHandler(this))
        } else {
            try {
                val lastException = Settings.getInstance(this)
                    .getString("pref_launcher_last_exception", null)
                // For example, a count of 5 lands here and logs the stored message, or null if no
                // message was saved.
                Analytics.logEvent(
                    this, "multiple_exceptions",
                    if (lastException != null) Collections.singletonMap("message", lastException) else null
                )
            } catch (e: Exception) {
                // no action here
            }
        }
        // If the launcher is crashing on startup, set up an alarm to reset the restart count
        if (launcherRestartCount > 0) {
            val intent = Intent(this, SafeStartReceiver::class.java)
                .setAction("com.home.bible.verse.prayer.action.RESET_RESTART_COUNT")
            val alarmMgr = getSystemService(Context.ALARM_SERVICE) as AlarmManager
            try {
                // Clears any alarm already pending for the same intent before a new one is set.
                // Failures are ignored so startup goes on.
                alarmMgr.cancel(
                    PendingIntent.getBroadcast(this, 0, intent, 0)
                )
            } catch (e: Exception) {
                // no action here
            }
            try {
                // RTC does not wake the device, so the reset may fire later than seven seconds.
                val triggerTime = System.currentTimeMillis() +
                        TimeUnit.SECONDS.toMillis(7L)
                AlarmScheduler
                    .set(alarmMgr, AlarmManager.RTC, triggerTime,
                        PendingIntent.getBroadcast(this, 0, intent,
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                            } else PendingIntent.FLAG_UPDATE_CURRENT
                        )
                    )
            } catch (e: Exception) {
                // no action here
            }
        }
        super.onCreate()
    }
}
