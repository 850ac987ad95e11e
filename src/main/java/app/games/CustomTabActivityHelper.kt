package app.games

import android.app.Activity
import android.content.ComponentName
import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsServiceConnection

/**
 * Keeps a connection to the browser's Custom Tabs service while a screen is visible (bind in
 * onStart, unbind in onStop), so the browser is warmed up before a story opens in a Custom Tab.
 */
class CustomTabActivityHelper {

    private var connection: CustomTabsServiceConnection? = null

    fun bind(activity: Activity) {
        // Already bound; a second bind would leave the first connection unreleased.
        if (connection != null) return
        // Null when no installed browser supports Custom Tabs, and then nothing is bound.
        val packageName = CustomTabsClient.getPackageName(activity, null) ?: return
        val newConnection = object : CustomTabsServiceConnection() {
            override fun onCustomTabsServiceConnected(name: ComponentName, client: CustomTabsClient) {
                // Flags 0 asks for a plain warm-up.
                client.warmup(0L)
            }

            override fun onServiceDisconnected(name: ComponentName?) {
                // Cleared so that the next bind connects again.
                connection = null
            }
        }
        // Kept only when binding succeeded, so unbind never releases a connection that was never
        // made.
        if (CustomTabsClient.bindCustomTabsService(activity, packageName, newConnection)) {
            connection = newConnection
        }
    }

    fun unbind(activity: Activity) {
        connection?.let { activity.unbindService(it) }
        connection = null
    }
}
