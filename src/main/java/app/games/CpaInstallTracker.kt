package app.games

import android.content.Context

/**
 * The offered packages the user went to install (clicked in the market), kept in preferences until
 * the install broadcast or the abandoned check settles them; the sync skips them.
 */
object CpaInstallTracker {

    private const val PREFS = "cpa_install_tracker"
    private const val KEY_PENDING = "pending"

    private fun prefs(context: Context) =
        context.applicationContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    /**
     * Null, not empty, when nothing was ever stored or after clear. The returned set belongs to
     * SharedPreferences and must not be changed.
     */
    @JvmStatic
    fun getPending(context: Context): Set<String>? = prefs(context).getStringSet(KEY_PENDING, null)

    @JvmStatic
    fun setPending(context: Context, pending: Set<String>) {
        // A fresh copy is stored so the caller's set can change later without affecting the stored
        // one. apply writes to disk in the background, while reads see the change at once.
        prefs(context).edit().putStringSet(KEY_PENDING, HashSet(pending)).apply()
    }

    @JvmStatic
    fun isPending(context: Context, packageName: String): Boolean =
        getPending(context)?.contains(packageName) == true

    @JvmStatic
    fun addPending(context: Context, packageName: String) {
        // Adding a package that is already pending stores the same set again.
        setPending(context, (getPending(context) ?: emptySet()) + packageName)
    }

    @JvmStatic
    fun removePending(context: Context, packageName: String) {
        setPending(context, (getPending(context) ?: emptySet()) - packageName)
    }

    @JvmStatic
    fun clear(context: Context) {
        prefs(context).edit().remove(KEY_PENDING).apply()
    }
}
