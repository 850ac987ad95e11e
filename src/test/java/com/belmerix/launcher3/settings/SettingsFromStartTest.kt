/*
 * Before the test, AppStart creates its providers; after it, AppStart is closed. The test opens
 * the settings entry under More from the home screen, clicks the workspace category and must
 * arrive in HubSettingsCategoryActivity. That activity's workspace fragment is tagged
 * settings_cat_workspace. One click on the rotation switch must leave pref_allowRotation true in
 * the preferences file named by Settings.
 */
package com.belmerix.launcher3.settings

import androidx.appcompat.app.AppCompatActivity
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SwitchPreference
import com.belmerix.launcher3.FromStart
import com.home.bible.verse.prayer.AppStart
import com.home.bible.verse.prayer.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** From the start: home, all apps, More, settings, a category; a switch there is stored in Settings. */
@RunWith(RobolectricTestRunner::class)
class SettingsFromStartTest {

    @Before
    fun startProcess() {
        AppStart.createProviders()
    }

    @After
    fun closeActivities() {
        AppStart.close()
    }

    @Test
    fun aWorkspaceSwitchChangedFromTheSettingsScreenIsStored() {
        // The result is cast to AppCompatActivity to reach its support fragment manager.
        val main = FromStart.openFromMore(FromStart.returningHome(), "settings") as AppCompatActivity
        val categories = main.supportFragmentManager.findFragmentById(R.id.fragment_hub_settings) as PreferenceFragmentCompat
        categories.findPreference<Preference>("cat_workspace")!!.performClick()

        // FromStart.next turns the intent recorded by the category click into the next activity.
        val category = FromStart.next(main) as AppCompatActivity
        assertEquals(HubSettingsCategoryActivity::class.java, category.javaClass)
        val workspace = category.supportFragmentManager.findFragmentByTag("settings_cat_workspace") as PreferenceFragmentCompat
        workspace.findPreference<SwitchPreference>("pref_allowRotation")!!.performClick()

        val app = RuntimeEnvironment.getApplication()
        // Mode 0 is MODE_PRIVATE. The read default is false, so the check passes only if true was
        // stored.
        assertTrue(app.getSharedPreferences(Settings.getInstance(app).getPreferencesName(), 0).getBoolean("pref_allowRotation", false))
    }
}
