/*
 * Checks three settings fragments, each hosted by show() in a bare AppCompatActivity. A search bar
 * switch must be written to the launcher's preferences file. The badge setting without
 * notification access must show the missing-access summary and open the access confirmation on
 * tap. About must show the package's version name, and a tap on personalised ads must bring up a
 * dialog and leave the switch on. stored() opens the preferences file named by Settings through
 * the current test's app.
 */
package com.belmerix.launcher3.settings

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.preference.Preference
import androidx.preference.SwitchPreference
import com.android.launcher3.NotificationAccessConfirmation
import com.android.launcher3.views.ButtonPreference
import com.home.bible.verse.prayer.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LauncherSettingsTest {

    /** The launcher's preferences file of this test's app (the Settings singleton outlives one test's app). */
    private fun stored(app: android.content.Context) =
        app.getSharedPreferences(Settings.getInstance(app).getPreferencesName(), android.content.Context.MODE_PRIVATE)

    private fun <F : Fragment> show(fragment: F): Pair<AppCompatActivity, F> {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The theme is set before the fragment is added, so the preference views inflate under a
        // MaterialComponents theme.
        activity.setTheme(R.style.Theme_MaterialComponents_DayNight_NoActionBar)
        // commitNow adds the fragment synchronously; the idle that follows runs anything still
        // queued on the main looper.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        return activity to fragment
    }

    /** A switch of the search bar category is stored in the launcher's Settings. */
    @Test
    fun searchBarSwitchIsStoredInSettings() {
        val (_, fragment) = show(SearchSettingsFragment.newInstance(null))
        val bottomBar = fragment.findPreference<SwitchPreference>("pref_showSearchBarBottom")!!
        // The switch starts unchecked, so one click must store true.
        assertFalse(bottomBar.isChecked)

        bottomBar.performClick()

        assertTrue(stored(RuntimeEnvironment.getApplication()).getBoolean("pref_showSearchBarBottom", false))
    }

    /** Dots switched on without notification access: the setting says so and a tap asks for access. */
    @Test
    fun badgeSettingAsksForNotificationAccess() {
        val app = RuntimeEnvironment.getApplication()
        // Setting notification_badging to 1 turns dots on, and the test grants no notification
        // access, so the summary must report access as missing.
        android.provider.Settings.Secure.putInt(app.contentResolver, "notification_badging", 1)
        val (activity, fragment) = show(NotificationSettingsFragment.create())
        val badges = fragment.findPreference<ButtonPreference>("pref_icon_badging")!!
        assertEquals(app.getString(R.string.title_missing_notification_access), badges.summary)

        badges.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // The confirmation is looked up by the tag "notification_access".
        assertTrue(activity.supportFragmentManager.findFragmentByTag("notification_access") is NotificationAccessConfirmation)
    }

    /** About shows the app's version; turning personalised ads off asks first (nothing is stored yet). */
    @Test
    fun aboutShowsTheVersionAndAsksBeforeAdsOptOut() {
        val app = RuntimeEnvironment.getApplication()
        val (_, fragment) = show(AboutSettingsFragment.newInstance())
        val version = app.packageManager.getPackageInfo(app.packageName, 0).versionName
        // The summary must equal the versionName the package manager reports.
        assertEquals(version, fragment.findPreference<Preference>("about_app_version")!!.summary)

        val ads = fragment.findPreference<SwitchPreference>("pref_personalizedAdsEnabled")!!
        ads.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        assertTrue(dialog.isShowing)
        // The switch is still checked: the click alone shows the dialog and does not turn the
        // setting off.
        assertTrue(ads.isChecked)
    }
}
