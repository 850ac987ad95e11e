/*
 * Lists labelled shortcuts to device settings panels and opens the one tapped. A row's position
 * indexes ACTIONS, so the string array and ACTIONS must keep the same order and length. A tap logs
 * an analytics event and tries that panel's intent. If no activity handles it, the general
 * settings intent is tried, and if that also fails a toast is shown.
 */
package com.belmerix.launcher3.settings_system

import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.MenuItem
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import com.belmerix.launcher3.util.FirebaseBaseActivity
import com.home.bible.verse.prayer.R

/**
 * The toolbar notification's "settings" screen: shortcuts to the device's own settings panels
 * (Wi-Fi, Bluetooth, display, sound, apps, all settings). A panel the device lacks opens the
 * system settings instead.
 */
class SettingsSystemActivity : FirebaseBaseActivity() {

    override fun getScreenName(): String = "settings_system"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings_system)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        val labels = resources.getStringArray(R.array.settings_system_shortcuts)
        findViewById<ListView>(R.id.settings_list).apply {
            adapter = ArrayAdapter(this@SettingsSystemActivity, android.R.layout.simple_list_item_1, labels)
            // The position is used directly as an index into ACTIONS, so the third label opens
            // ACTION_DISPLAY_SETTINGS.
            setOnItemClickListener { _, _, position, _ -> open(ACTIONS[position]) }
        }
    }

    private fun open(action: String) {
        // Logged before anything starts, so the tap is recorded even when no activity opens.
        onEvent("settings_system_clicked", mapOf("action" to action))
        try {
            startActivity(Intent(action))
        } catch (e: ActivityNotFoundException) {
            // Second attempt: the general settings screen, for devices without the specific panel.
            try {
                startActivity(Intent(Settings.ACTION_SETTINGS))
            } catch (e: ActivityNotFoundException) {
                Toast.makeText(this, R.string.toast_activity_not_found, Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow enabled in onCreate just closes this screen.
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        /** In the order of R.array.settings_system_shortcuts. */
        private val ACTIONS = arrayOf(
            Settings.ACTION_WIFI_SETTINGS,
            Settings.ACTION_BLUETOOTH_SETTINGS,
            Settings.ACTION_DISPLAY_SETTINGS,
            Settings.ACTION_SOUND_SETTINGS,
            Settings.ACTION_APPLICATION_SETTINGS,
            Settings.ACTION_SETTINGS
        )
    }
}
