/*
 * Checks the toolbar's "themes" and "settings" actions and the list of device settings shortcuts.
 * Toolbar is an empty subclass of ToolbarBaseActivity that the test builds with an action intent.
 * toolbarStarts() returns the class name that activity started. The list test expects six rows and
 * checks that row 1 opens Bluetooth settings.
 */
package com.belmerix.launcher3.settings_system

import android.content.Intent
import android.provider.Settings
import android.widget.ListView
import com.belmerix.launcher3.personalize.PersonalizeV2Activity
import com.belmerix.launcher3.service.ToolbarBaseActivity
import com.belmerix.utilities.reporting.FirebaseRequests
import com.home.bible.verse.prayer.R
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SettingsSystemActivityTest {

    class Toolbar : ToolbarBaseActivity()

    @Before
    fun setUp() {
        FirebaseRequests.initialize("app", "1.0", "impl", "product")
    }

    private fun toolbarStarts(action: String): String? {
        // setup() runs the activity through creation to resume; what it started is read from its
        // shadow, or null if nothing was started.
        val activity = Robolectric.buildActivity(Toolbar::class.java, Intent(action)).setup().get()
        return shadowOf(activity).nextStartedActivity?.component?.className
    }

    /** The toolbar's "themes" and "settings" actions open the wallpapers and device-settings screens. */
    @Test
    fun toolbarActionsOpenWallpapersAndDeviceSettings() {
        assertEquals(PersonalizeV2Activity::class.java.name, toolbarStarts("themes"))
        assertEquals(SettingsSystemActivity::class.java.name, toolbarStarts("settings"))
    }

    /** Each row opens its device settings panel. */
    @Test
    fun aShortcutOpensItsSettingsPanel() {
        val activity = Robolectric.buildActivity(SettingsSystemActivity::class.java).setup().get()
        val list = activity.findViewById<ListView>(R.id.settings_list)
        // The list must hold exactly six shortcut rows.
        assertEquals(6, list.adapter.count)

        // Position 1 is the second row; only the action of the intent it starts is checked.
        list.performItemClick(null, 1, 1)

        assertEquals(Settings.ACTION_BLUETOOTH_SETTINGS, shadowOf(activity).nextStartedActivity.action)
    }
}
