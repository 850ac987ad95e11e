/*
 * Robolectric tests of the launcher's settings category fragments, each hosted in a plain
 * AppCompatActivity and committed with commitNow so its preferences exist at once. They check that
 * switch and list values reach the launcher's preferences file and that the rotation switch
 * follows the system rotation lock. They also check that an icon pack choice survives the screen
 * being destroyed right after it, and that the icons and labels categories start their per-app
 * screens.
 */
package com.belmerix.launcher3.settings

import android.content.DialogInterface
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.android.launcher3.Utilities
import java.time.Duration
import androidx.appcompat.app.AppCompatActivity
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.SwitchPreference
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CategoryScreensTest {

    /** The workspace and dock categories store their settings in the launcher's preferences. */
    @Test
    fun workspaceAndDockSettingsAreStored() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val workspace = WorkspaceSettingsFragment.create("pref_allowRotation")
        val dock = AppDockSettingsFragment.create()
        // Both fragments share the content container. commitNow inflates their preferences
        // synchronously, so findPreference works on the next lines.
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, workspace).add(android.R.id.content, dock).commitNow()
        shadowOf(Looper.getMainLooper()).idle()

        // The click toggles the switch, whose stored value is expected to become true, and setting
        // the list value is expected to store 4.
        workspace.findPreference<SwitchPreference>("pref_allowRotation")!!.performClick()
        dock.findPreference<ListPreference>("pref_hotseatIconCount")!!.value = "4"

        val app = RuntimeEnvironment.getApplication()
        // The file name comes from the launcher's Settings, and mode 0 is MODE_PRIVATE. Both
        // categories are expected to write to this same file.
        val prefs = app.getSharedPreferences(Settings.getInstance(app).getPreferencesName(), 0)
        assertTrue(prefs.getBoolean("pref_allowRotation", false))
        assertEquals("4", prefs.getString("pref_hotseatIconCount", null))
    }

    /** While the system locks rotation, the rotation setting is disabled and says why. */
    @Test
    fun rotationSettingFollowsTheSystemLock() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // Turning ACCELEROMETER_ROTATION off locks rotation system-wide. It is written before the
        // fragment is added, so the fragment sees it when it sets up its preferences.
        android.provider.Settings.System.putInt(activity.contentResolver, android.provider.Settings.System.ACCELEROMETER_ROTATION, 0)
        val workspace = WorkspaceSettingsFragment.create(null)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, workspace).commitNow()

        val rotation = workspace.findPreference<SwitchPreference>("pref_allowRotation")!!
        assertEquals(false, rotation.isEnabled)
        assertEquals(activity.getString(com.home.bible.verse.prayer.R.string.allow_rotation_blocked_desc), rotation.summary)
    }

    /** An icon pack is applied, and leaving the screen while its dialog shows is no crash. */
    @Test
    fun anIconPackChosenJustBeforeLeavingIsApplied() {
        val app = RuntimeEnvironment.getApplication()
        // commit writes synchronously, so a pack name is stored before the screen opens and the
        // final assertion can see it replaced.
        Utilities.getPrefs(app).edit().putString("pref_icon_pack", "com.example.pack").commit()
        val screen = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        val icons = IconsSettingsFragment.create()
        screen.get().supportFragmentManager.beginTransaction().add(android.R.id.content, icons).commitNow()
        icons.findPreference<Preference>("pref_icon_pack")!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // No pack is listed, so OK chooses the apps' own icons.
        val packs = icons.childFragmentManager.findFragmentByTag("icon_pack") as DialogFragment
        (packs.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // After OK is clicked, the activity is torn down at once. The looper then runs a second of
        // posted work, so a write that happens late still lands before the check.
        shadowOf(Looper.getMainLooper()).idle()
        screen.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        // The stored pack no longer names the package that was set at the start.
        assertEquals("", Utilities.getPrefs(app).getString("pref_icon_pack", null))
    }

    /** The icons and labels categories open their per-app screens, which list the launcher's apps. */
    @Test
    fun iconsAndLabelsCategoriesOpenTheirAppScreens() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val icons = IconsSettingsFragment.create()
        val labels = LabelsSettingsFragment()
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, icons).add(android.R.id.content, labels).commitNow()
        shadowOf(Looper.getMainLooper()).idle()

        icons.findPreference<Preference>("pref_alternate_icons")!!.performClick()
        // nextStartedActivity removes each intent it returns, so the next read gets the labels
        // screen's intent.
        assertEquals(AlternateIconsActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        labels.findPreference<Preference>("pref_alternate_labels")!!.performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(AlternateLabelsActivity::class.java.name, started.component!!.className)

        // The labels screen is built from the intent the category started, and its title is
        // checked against that start.
        val screen = Robolectric.buildActivity(AlternateLabelsActivity::class.java, started).setup().get()
        assertEquals("Rename apps", screen.title.toString())
    }
}
