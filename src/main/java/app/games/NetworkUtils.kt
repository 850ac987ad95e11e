package app.games

import android.content.Context
import android.net.ConnectivityManager

/**
 * Connectivity check made before network loads (articles, ad-block lists).
 */
object NetworkUtils {

    /** True when the active network is connected. */
    @JvmStatic
    @Suppress("DEPRECATION")
    fun isOnline(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // No active network reads as offline. Connected does not prove the internet can be
        // reached.
        return manager.activeNetworkInfo?.isConnected == true
    }
}
