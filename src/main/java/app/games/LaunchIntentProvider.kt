/*
 * Supplies an intent to start, preferring the one passed in and otherwise building the app's own
 * launch intent, but only when alwaysShow is set.
 */
package app.games

import android.content.Context
import android.content.Intent

public class LaunchIntentProvider(
    private val context: Context,
    private val currentIntent: Intent?,
    private val alwaysShow: Boolean
) {
    private fun buildLaunchIntent(): Intent? {

        // When alwaysShow is false and no current intent was given, getIntent returns null.
        if (!alwaysShow) {
            return null
        }
        val pm = context.packageManager
        val packageName = context.packageName
        // This is null when the package has no launcher activity, and then null is returned below.
        val launchIntent = pm.getLaunchIntentForPackage(packageName)
        if (launchIntent != null) {
            val intent = launchIntent
            intent.setPackage(null)
            // FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
            intent.setFlags(270532608)
            return intent
        }
        return null
    }

    public fun getIntent(): Intent? {
        // A supplied intent always wins, even when alwaysShow is false.
        var intent = currentIntent
        if (intent != null) {
            return intent
        }
        intent = buildLaunchIntent()
        return intent
    }
}
