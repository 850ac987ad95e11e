package app.games

import android.app.AlarmManager
import android.app.PendingIntent
import android.os.Build

/** Alarm and PendingIntent settings shared by the restart-count reset and the toolbar buttons. */
object AlarmScheduler {

    /**
     * A plain set, which the system may defer or batch, so the alarm need not fire at the exact
     * time.
     */
    @JvmStatic
    fun set(alarmManager: AlarmManager, type: Int, triggerAtMillis: Long, operation: PendingIntent) =
        alarmManager.set(type, triggerAtMillis, operation)

    /** FLAG_UPDATE_CURRENT, and FLAG_IMMUTABLE from API 23 where the flag exists. */
    fun getPendingIntentFlags(): Int =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // API 31 and later require an explicit mutability flag. FLAG_IMMUTABLE stops senders
            // from filling in the intent.
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        } else PendingIntent.FLAG_UPDATE_CURRENT
}
