/*
 * Acts as an invisible trampoline: onCreate reads this component's manifest meta-data value,
 * reports a click, starts the Intent that a subclass's resolveIntent maps it to in a fresh,
 * cleared task, and then always finishes. Subclasses supply only that mapping.
 */
package com.belmerix.launcher3.service

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.games.Analytics
import app.games.AppLogger

/**
 * Base [Activity] that starts the intent resolved from its manifest meta-data, then finishes.
 */
abstract class ShortcutBaseActivity : AppCompatActivity() {

    abstract fun resolveIntent(action: String?): Intent?

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val activityInfo = packageManager.getActivityInfo(componentName, PackageManager.GET_META_DATA)
        val meta = activityInfo.metaData.getString("com.belmerix.launcher3.service.ShortcutsLauncherActivity.META")
        Analytics.logEvent(this, "icon_clicked_$meta")
        runCatching {
            // A null Intent, from a missing or unknown key, starts nothing; any exception from
            // resolving or starting is caught, so finish() below still runs.
            resolveIntent(meta)?.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)?.let { startActivity(it) }
        }.onFailure {
            AppLogger.error("onCreate: error starting shortcut activity, ${it.message}")
            Analytics.logException(this, "shortcut_exception", RuntimeException(meta ?: "", it))
        }

        finish()
    }

    companion object
}
