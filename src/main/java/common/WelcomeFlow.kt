package common

import android.content.Context
import android.content.Intent
import app.games.AppLogger

/**
 * A service a screen starts while the user is away from it (named [name] in the log), and stops
 * when the user is back. [isActive] is true between [startService] and [stop].
 */
class WelcomeFlow(private val name: String) {

    private var service: Intent? = null

    val isActive: Boolean
        get() = service != null

    fun startService(context: Context, intent: Intent) {
        AppLogger.instance.log("$name: start service ${intent.component}")
        // Started before the intent is stored, so isActive stays false if startService throws.
        context.startService(intent)
        service = intent
    }

    fun stop(context: Context) {
        service?.let { context.stopService(it) }
        // Cleared even when nothing ran, so stop can be called twice.
        service = null
    }
}
