package common

import android.app.Activity
import com.belmerix.launcher3.settings.Settings
import shared.NotificationPermissionRequester
import java.util.concurrent.TimeUnit

/** Asks for the notification permission at most once per interval (hours), remembering the last ask. */
class NotificationPermission(private val activity: Activity) {

    fun promptIfDue(intervalHours: Long) {
        val settings = Settings.getInstance(activity)
        val now = System.currentTimeMillis()
        // With nothing stored, 0 makes the first call due; a clock set back gives a negative gap
        // and skips.
        if (now - settings.getLong(KEY_LAST_PROMPT, 0) < TimeUnit.HOURS.toMillis(intervalHours)) return
        // Saved before asking, so a dismissed request still waits a full interval.
        settings.putLong(KEY_LAST_PROMPT, now)
        NotificationPermissionRequester(activity).request()
    }

    companion object {
        const val KEY_LAST_PROMPT = "launcher.notification_permission_prompt"
    }
}
