package app.games

import android.content.Context
import android.content.SharedPreferences

/**
 * The Bible-reading preferences: the file "com.belmerix.launcher3.biblereading" (version,
 * compare version, text size, last book/chapter/verse, reading stats, recent audio, daily
 * image), which AudioStorage, BibleScheduledWorker and BibleEnticeUserReceiver also open directly.
 */
class PreferencesHelper private constructor(private val prefs: SharedPreferences) {

    fun getString(key: String, default: String?): String? = prefs.getString(key, default)

    /**
     * Same as getString.
     */
    fun readText(key: String, default: String?): String? = getString(key, default)

    fun getInt(key: String, default: Int): Int = prefs.getInt(key, default)

    fun getLong(key: String, default: Long): Long = prefs.getLong(key, default)

    fun getBoolean(key: String, default: Boolean): Boolean = prefs.getBoolean(key, default)

    /**
     * Changes made through this editor take effect only once the caller applies or commits them.
     */
    fun edit(): SharedPreferences.Editor = prefs.edit()

    /**
     * apply updates the in-memory value at once and writes to disk in the background.
     */
    fun putBoolean(key: String, value: Boolean) = edit().putBoolean(key, value).apply()

    fun putString(key: String, value: String?) = edit().putString(key, value).apply()

    fun putLong(key: String, value: Long) = edit().putLong(key, value).apply()

    companion object {
        const val PREFERENCES_NAME = "com.belmerix.launcher3.biblereading"

        // Each call makes a new wrapper; the platform hands back the same SharedPreferences for a
        // name, so all wrappers share data and listeners.
        @JvmStatic
        fun getInstance(context: Context) = PreferencesHelper(
            context.applicationContext.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
        )

        /** Also `PreferencesHelper[context]`. */
        @JvmStatic
        operator fun get(context: Context) = getInstance(context)

        @JvmStatic
        fun from(context: Context) = getInstance(context)
    }
}

/** The audio and daily-image code's name for the same store. */
typealias AppSettings = PreferencesHelper
