/*
 * Walks from the home screen to the icon-pack picker. It opens settings from More, clicks the
 * cat_icons category, and takes the next activity the click started. There it finds the icons
 * fragment by tag and clicks pref_icon_pack. It waits for the picker's dialog fragment and then
 * for its empty message, checks the message text, and presses OK. The stored current pack must
 * then be an empty string. Providers are created before each test, and AppStart.close runs after
 * it.
 */
package com.belmerix.launcher3.dialogs

import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import com.belmerix.launcher3.FromStart
import com.google.android.apps.nexuslauncher.CustomIconUtils
import com.home.bible.verse.prayer.AppStart
import com.home.bible.verse.prayer.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * From the start: home, all apps, More, settings, icons, the icon-pack picker. An icon pack is an app whose
 * resources say `config_iconpack`, which no package installed under Robolectric can carry: the picker loads,
 * says none is installed, and OK keeps the system icons.
 */
@RunWith(RobolectricTestRunner::class)
class IconPackFromStartTest {

    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun startProcess() {
        AppStart.createProviders()
    }

    @After
    fun closeActivities() {
        AppStart.close()
    }

    @Test
    fun theIconPackPickerOpensFromTheIconSettingsAndKeepsTheSystemIcons() {
        val main = FromStart.openFromMore(FromStart.returningHome(), "settings") as AppCompatActivity
        // The settings screen holds its categories fragment in the fragment_hub_settings
        // container.
        val categories = main.supportFragmentManager.findFragmentById(R.id.fragment_hub_settings) as PreferenceFragmentCompat
        categories.findPreference<Preference>("cat_icons")!!.performClick()
        // The category screen is the activity that the preference click started, as FromStart.next
        // returns it.
        val category = FromStart.next(main) as AppCompatActivity
        val icons = category.supportFragmentManager.findFragmentByTag("settings_cat_icons") as PreferenceFragmentCompat
        icons.findPreference<Preference>("pref_icon_pack")!!.performClick()

        // The picker is shown through the icons fragment's child fragment manager, so that manager
        // is the one searched for the icon_pack tag.
        FromStart.idleUntil { icons.childFragmentManager.findFragmentByTag("icon_pack") != null }
        val picker = icons.childFragmentManager.findFragmentByTag("icon_pack") as IconPackSelectionDialog
        val empty = picker.dialog!!.findViewById<TextView>(android.R.id.text1)
        // The empty message becomes visible only after the picker has finished looking for packs,
        // so the test waits on its visibility.
        FromStart.idleUntil { empty.visibility == View.VISIBLE }
        assertEquals(app.getString(R.string.no_icon_packs_found_on_device), empty.text.toString())
        (picker.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        // After OK, CustomIconUtils must report an empty string as the current pack.
        assertEquals("", CustomIconUtils.getCurrentPack(app))
    }
}
