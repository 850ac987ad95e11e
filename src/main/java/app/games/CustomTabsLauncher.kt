package app.games

import android.app.Activity
import android.content.ActivityNotFoundException
import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent

/** Opens [uri] in a custom tab, or hands it to [fallback] when no browser takes the tab. */
object CustomTabsLauncher {
    fun launch(activity: Activity, intent: CustomTabsIntent, uri: Uri, fallback: (Activity, Uri?) -> Unit) {
        try {
            intent.launchUrl(activity, uri)
        } catch (e: ActivityNotFoundException) {
            // Thrown when no activity can show the tab; the fallback gets the same activity and
            // uri.
            fallback(activity, uri)
        }
    }
}
