package app.games

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import app.HomeButtonListener

/**
 * Watches for the Home key while started: the system closes its dialogs with the reason
 * "homekey" when Home is pressed, and only that reason reaches [listener].
 */
class HomeButtonMonitor(private val context: Context, private val listener: HomeButtonListener) {

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Close events with any other reason are ignored.
            if (intent.getStringExtra("reason") == "homekey") {
                listener.onHomePressed()
            }
        }
    }

    fun start() {
        // Each start adds a registration, so call it once per stop().
        context.registerReceiver(receiver, IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS))
    }

    fun stop() {
        // Unregistering a receiver that is not registered throws, so pair this with start().
        context.unregisterReceiver(receiver)
    }

    fun register() = start()

    fun unregister() = stop()
}
