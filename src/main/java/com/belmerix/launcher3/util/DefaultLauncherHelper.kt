package com.belmerix.launcher3.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Whether this app is the device's default home app. Java callers reach the checks through the
 * companion, also as `DefaultLauncherHelper.factory`. An instance belongs to one activity and
 * shows the set-as-default prompt there (a pending one when the activity next resumes).
 */
class DefaultLauncherHelper(private val activity: Activity) {

    companion object {
        /**
         * Lets Java write DefaultLauncherHelper.factory.isDefaultLauncher(...) as well as going
         * through Companion.
         */
        @JvmField
        val factory: Companion = this

        /** The package that answers the HOME intent by default, or null while the user has not chosen. */
        fun getDefaultLauncherPackage(context: Context): String? =
            context.packageManager.resolveActivity(
                Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME),
                PackageManager.MATCH_DEFAULT_ONLY
            )?.activityInfo?.packageName

        /**
         * Compares package names only; while no default is chosen this never matches this app.
         */
        fun isDefaultLauncher(context: Context): Boolean =
            getDefaultLauncherPackage(context) == context.packageName

        /** Asks the user to make this app the default home app (from the welcome screens). */
        fun requestDefault(activity: Activity) = DefaultLauncherProxy.promptSetAsDefault(activity, "welcome")

        /**
         * Same as requestDefault, so the prompt is tagged as coming from the welcome screens.
         */
        fun applyTo(activity: Activity) = requestDefault(activity)
    }

    private var pendingFrom: String? = null

    /**
     * Only a LifecycleOwner activity gets the observer; for any other, setPendingFrom never shows
     * a prompt.
     */
    init {
        (activity as? LifecycleOwner)?.lifecycle?.addObserver(object : DefaultLifecycleObserver {
            override fun onResume(owner: LifecycleOwner) {
                // Cleared before prompting, so each pending request shows at most once, not on
                // every later resume.
                val from = pendingFrom ?: return
                pendingFrom = null
                // force false: a user who made this app the default meanwhile is not asked.
                onDefaultPromptRequested(from, false)
            }
        })
    }

    /** The prompt shows when the activity next resumes; [from] names who asked. */
    fun setPendingFrom(from: String) {
        pendingFrom = from
    }

    /** Shows the prompt now; unless [force], only while this app is not the default home app. */
    fun onDefaultPromptRequested(from: String, force: Boolean) {
        if (force || !isDefaultLauncher(activity)) {
            DefaultLauncherProxy.promptSetAsDefault(activity, from)
        }
    }
}
