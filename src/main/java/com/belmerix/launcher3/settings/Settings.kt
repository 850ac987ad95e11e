/*
 * Wraps one app-private SharedPreferences file as a process-wide singleton. It offers typed
 * getters, put methods that either apply in the background or commit and report success, and
 * property delegates that cache a parsed value. getInstance builds the single instance from the
 * application context, and the file, named by a string resource, is opened lazily on first use.
 * The instance registers itself as a change listener while it is built, so each write to a key is
 * routed to that key's delegate callback and then to any listeners stored for the key.
 */
package com.belmerix.launcher3.settings

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import com.belmerix.launcher3.R
import com.google.gson.Gson
import kotlin.reflect.KProperty

@Suppress("unused")
class Settings private constructor(private var context: Context) :
        SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Stays null until the preferences getter first opens the file.
     */
    private var prefs: SharedPreferences? = null

    private val gson = Gson()

    init {
        // Registering reads preferences, so the file is opened while the singleton is being
        // constructed.
        registerListener(this)
    }

    /**
     * Holds one invalidation callback per key, filled by PrefDelegate; a second delegate for the
     * same key replaces the first one's entry.
     */
    private val onChangeCallbacks = HashMap<String, () -> Unit>()
    /**
     * Listeners notified for each key on change; they always receive softChange false.
     */
    private val listenersByKey = HashMap<String, Set<SettingChangeListener>>()

    val preferences: SharedPreferences
        get() {
            // Double-checked locking: the unlocked read skips the lock once the file is open, and
            // the second read inside the lock stops two threads from both opening and storing it.
            var result: SharedPreferences? = prefs;
            if (result == null) {
                synchronized(this) {
                    result = prefs;
                    if (result == null) {
                        result = context.getSharedPreferences(getPreferencesName(), Context.MODE_PRIVATE)
                        prefs = result
                    }
                }
            }
            return result!!
        }

    fun incrementInt(key: String, defaultValue: Int): Int {
        // Reads, adds one and commits synchronously: a stored 4 becomes 5, and an absent key with
        // default 0 becomes 1.
        val newValue = getInt(key, defaultValue) + 1;
        editor.putInt(key, newValue).commit()
        return newValue
    }

    /**
     * Runs for every key written to this file, by this class or any other writer: first the
     * delegate's invalidation, then the key's listeners.
     */
    override fun onSharedPreferenceChanged(prefs: SharedPreferences?, key: String) {
        onChangeCallbacks[key]?.invoke()
        // toList copies the set, so the loop walks a fixed list.
        listenersByKey[key]?.toList()?.let { listeners ->
            listeners.forEach { settingChangeListener ->
                settingChangeListener.onSettingChanged(
                        key,
                        this,
                        false
                )
            }
        }
    }

    fun contains(key: String): Boolean {
        return preferences.contains(key)
    }

    fun getBoolean(key: String, default: Boolean): Boolean {
        return preferences.getBoolean(key, default)
    }

    /**
     * Each access starts a fresh Editor, so a write must put and apply on the same captured
     * editor, as store does.
     */
    val editor: SharedPreferences.Editor
        get() {
            return preferences.edit()
        }

    fun getInt(key: String, default: Int): Int {
        return preferences.getInt(key, default)
    }

    fun getLong(key: String, default: Long): Long {
        return preferences.getLong(key, default)
    }

    /**
     * The file name comes from a string resource, so every call targets the same file.
     */
    fun getPreferencesName(): String {
        return context.getString(R.string.SHARED_PREFERENCES_KEY)
    }

    fun getString(key: String, default: String?): String? {
        return preferences.getString(key, default)
    }

    fun getStringSet(key: String, default: Set<String>?): Set<String>? {
        return preferences.getStringSet(key, default)
    }

    /**
     * Async variants apply, updating memory at once and writing to disk in the background with no
     * result; Sync variants commit and return whether the write succeeded.
     */
    fun putBooleanAsync(key: String, value: Boolean) {
        editor.putBoolean(key, value).apply()
    }

    fun putBooleanSync(key: String, value: Boolean): Boolean {
        return editor.putBoolean(key, value).commit()
    }

    fun putIntAsync(key: String, value: Int) {
        editor.putInt(key, value).apply()
    }

    fun putIntSync(key: String, value: Int): Boolean {
        return editor.putInt(key, value).commit()
    }

    fun putLongAsync(key: String, value: Long) {
        editor.putLong(key, value).apply()
    }

    fun putLongSync(key: String, value: Long): Boolean {
        return editor.putLong(key, value).commit()
    }

    fun putStringAsync(key: String, value: String) {
        editor.putString(key, value).apply()
    }

    fun putStringSetAsync(key: String, value: Set<String>) {
        editor.putStringSet(key, value).apply()
    }

    /** The plain put names used by callers: the Async (apply) variants above. */
    fun putBoolean(key: String, value: Boolean) = putBooleanAsync(key, value)

    fun putInt(key: String, value: Int) = putIntAsync(key, value)

    fun putLong(key: String, value: Long) = putLongAsync(key, value)

    fun putString(key: String, value: String) = putStringAsync(key, value)

    fun set(key: String, value: Boolean) = putBooleanAsync(key, value)

    fun setBoolean(key: String, value: Boolean) = putBooleanAsync(key, value)

    fun commitBoolean(key: String, value: Boolean): Boolean = putBooleanSync(key, value)

    fun remove(key: String) = removeKey(key)

    /** The analytics user id that FirebaseRequests keeps in this same file under "user_id". */
    fun userId(): String? = getString("user_id", null)

    /**
     * How a CPA offer click ended (1 reached the store, 0 fell back), kept under the offer's
     * package name, where the CPA install/abandon workers read it back as their "target".
     */
    fun putCpaClickResult(packageName: String, result: Int) =
            putStringAsync(packageName, result.toString())

    /**
     * SharedPreferences keeps listeners by weak reference, so a caller must hold its own reference
     * to the listener.
     */
    fun registerListener(listener: SharedPreferences.OnSharedPreferenceChangeListener) {
        preferences.registerOnSharedPreferenceChangeListener(listener)
    }

    fun removeKey(key: String) {
        editor.remove(key).apply()
    }

    fun unregisterListener(listener: SharedPreferences.OnSharedPreferenceChangeListener) {
        preferences.unregisterOnSharedPreferenceChangeListener(listener)
    }

    /**
     * Caches the loaded value until its key changes; subclasses define how the value is read,
     * written and released.
     */
    abstract inner class PrefDelegate<T>(
            val key: String,
            val defaultValue: T,
            private val onChange: () -> Unit
    ) {
        /**
         * While loaded is false, cachedValue is only the default placeholder.
         */
        private var loaded = false
        private var cachedValue = defaultValue;

        init {
            // Any change to the key, including one made through setValue, drops the cache and runs
            // onChange.
            onChangeCallbacks[key] = {
                invalidate()
            }
        }

        abstract fun load(): T
        abstract fun store(value: T)
        abstract fun dispose(oldValue: T)

        /**
         * dispose runs at most once per load, and never on the default placeholder.
         */
        private fun disposeCached() {
            if (loaded) {
                loaded = false
                dispose(cachedValue)
            }
        }

        private fun invalidate() {
            disposeCached()
            onChange()
        }

        /**
         * The first read loads and caches the value; later reads return the cache until it is
         * invalidated.
         */
        operator fun getValue(thisRef: Any?, property: KProperty<*>): T {
            if (!loaded) {
                cachedValue = load()
                loaded = true
            }
            return cachedValue
        }

        operator fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
            // Drops the cache before writing, so the next read reloads the stored value instead of
            // returning the old one.
            disposeCached();
            store(value)
        }
    }

    /**
     * Keeps T as a string under the key, converting it with the supplied functions.
     */
    open inner class ConvertingPrefDelegate<T : Any>(
            key: String,
            defaultValue: T,
            onChange: () -> Unit,
            private val fromString: (String) -> T?,
            private val toString: (T) -> String?,
            private val dispose: (T) -> Unit
    ) : PrefDelegate<T>(key, defaultValue, onChange) {

        override fun dispose(oldValue: T) {
            dispose.invoke(oldValue)
        }

        override fun load(): T {
            val jsonValue = getString(key, null)

            if (jsonValue != null) {
                // A missing key and a string that fromString maps to null both yield defaultValue.
                return fromString(jsonValue) ?: defaultValue
            }
            return defaultValue
        }

        override fun store(value: T) {
            val edit = editor
            // If toString returns null, putString with null removes the key.
            edit.putString(key, toString(value))
            edit.apply()
        }
    }

    interface SettingChangeListener {

        fun onSettingChanged(key: String?, settings: Settings, softChange: Boolean)
    }

    companion object {
        @SuppressLint("StaticFieldLeak")
        private var instance: Settings? = null

        @JvmStatic
        fun getInstance(context: Context): Settings {
            var result = instance
            if (result == null) {
                synchronized(this) {
                    val innerResult = instance;
                    if (innerResult == null) {
                        // Keeping the application context rather than the caller's keeps the
                        // singleton from holding on to an Activity.
                        val appContext = context.applicationContext;
                        instance = Settings(appContext)
                        result = instance

                    } else {
                        result = innerResult
                    }
                }
            }
            return result!!
        }
    }
}
