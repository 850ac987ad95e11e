package app.games

import android.app.Activity
import android.content.Intent

/**
 * Opens the screen for a deep link the launcher is started with (the intent's data), by its path,
 * with the same table BibleHubLauncher applies to a stored deferred deep link. The data is taken
 * off the intent, so a recreated launcher does not open it again. The screens are named by class
 * name, as ToolbarBaseActivity does.
 */
object IntentRouter {

    private const val CUSTOM_CONTENT = "com.belmerix.launcher3.custom.CustomContentActivity"

    @JvmStatic
    fun handleIntent(activity: Activity, intent: Intent?) {
        // A launch with no data does nothing, and so does a launch whose data was already cleared
        // below.
        val uri = intent?.data ?: return
        // An unknown path returns before the data is cleared, so the intent keeps it.
        val target = when (uri.path) {
            "/plan", "/videos", "/saved", "/home", "/cca" -> CUSTOM_CONTENT
            "/reading" -> "com.belmerix.launcher3.biblereading.BibleReadingActivity"
            "/randomverse" -> "com.belmerix.launcher3.randomverse.RandomVerseActivity"
            "/devotionallist" -> "com.belmerix.launcher3.devotionals.DevotionalListActivity"
            else -> return
        }
        // Cleared before starting so that a recreated launcher, which gets this same intent, does
        // not route it a second time.
        intent.data = null
        // The target is named by class name string, so it needs no compile-time reference here.
        val route = Intent().setClassName(activity, target)
        // Only the custom content screen gets the uri and the task flags. The other targets start
        // with neither.
        if (target == CUSTOM_CONTENT) {
            // The custom content screen becomes the root of its task and reads the path itself.
            route.setData(uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        }
        activity.startActivity(route)
    }
}
