package app.games

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * Registered by the launcher for ACTION_USER_PRESENT: when the user unlocks the device, the
 * toolbar notification is posted again (or cancelled, if the setting is off).
 */
class UserPresentReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // Other actions are ignored. The application context is passed so the refresh does not
        // hold the receiver's short-lived context.
        if (Intent.ACTION_USER_PRESENT == intent.action) {
            HomeAppSetter.refreshNotification(context.applicationContext)
        }
    }
}
