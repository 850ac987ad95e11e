package app.games

import android.os.SystemClock
import java.util.concurrent.TimeUnit

/**
 * Allows one fetch per key per time window: [shouldFetch] answers true for a key seen for the
 * first time or whose last allowed fetch is older than the window, and restarts its window.
 */
class RateLimiter<in K>(timeout: Int, timeUnit: TimeUnit) {
    /**
     * For example 10 minutes gives 600000 ms.
     */
    private val timeoutMillis = timeUnit.toMillis(timeout.toLong())
    private val lastFetched = HashMap<K, Long>()

    @Synchronized
    fun shouldFetch(key: K): Boolean {
        // Uptime does not count deep sleep, so the window only runs while the device is awake.
        val now = SystemClock.uptimeMillis()
        val last = lastFetched[key]
        // Exactly timeoutMillis after the last fetch is still refused; a refused call does not
        // restart the window.
        if (last != null && now - last <= timeoutMillis) {
            return false
        }
        lastFetched[key] = now
        return true
    }
}
