package app.games

import android.content.Context
import com.belmerix.launcher3.worker.BibleNotificationWorker
import java.util.Calendar
import java.util.concurrent.TimeUnit

/**
 * Turns a reading plan's daily reminder on or off through [BibleNotificationWorker]: on, it fires
 * every day at the time of day it was turned on; the result is that time as minutes past midnight
 * (what `ReadingPlan.notification_time` stores), or 0 when turned off.
 */
object NotificationScheduler {

    @JvmStatic
    fun schedule(context: Context, enabled: Boolean, planId: Int, title: String): Int {
        if (!enabled) {
            // Turning it off cancels the plan's reminder by planId and stores 0.
            BibleNotificationWorker.cancelReadingPlan(context, planId)
            return 0
        }
        // The reminder time is the device's current time, not a chosen one.
        val now = Calendar.getInstance()
        val hour = now.get(Calendar.HOUR_OF_DAY)
        val minute = now.get(Calendar.MINUTE)
        BibleNotificationWorker.scheduleEnticementPlan(
            context, hour, minute, "notif_reading_plan", planId, title, 1, TimeUnit.DAYS
        )
        // Minutes past midnight of the moment it was turned on: at 07:30 this returns 450.
        return TimeUtils.toMinutes(hour, minute)
    }
}
