package app.games

import android.content.SharedPreferences
import android.os.Bundle
import com.belmerix.launcher3.settings.Settings
import com.belmerix.launcher3.util.FirebaseBaseActivity

/**
 * Base of the launcher's settings screens: while the screen exists it hears every change of the
 * launcher's preferences ([Settings]) through [onSharedPreferenceChanged].
 */
abstract class BaseSettingsActivity : FirebaseBaseActivity(), SharedPreferences.OnSharedPreferenceChangeListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered after super.onCreate, so changes reach this screen only once it is created.
        Settings.getInstance(this).registerListener(this)
    }

    override fun onDestroy() {
        // Unregistered before super.onDestroy, so no preference change reaches a destroyed screen.
        Settings.getInstance(this).unregisterListener(this)
        super.onDestroy()
    }
}
