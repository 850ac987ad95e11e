package com.belmerix.launcher3.config

import android.content.Context
import android.content.SharedPreferences

import androidx.annotation.Keep

import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/**
 * Subclasses plug into the server values worker. The worker sets the merged defaults of every
 * registered extension before fetching, then calls onSuccess on each extension after a fetch that
 * activated new values.
 */
@Keep
abstract class ServerValuesExtension {
    /**
     * Called to get the default values for the remote config.
     * Implementations must include the values needed in the definition of [onSuccess].
     */
    abstract val defaultValues: Map<String, Any>

    /**
     * Called on the successful sync of the remote config.
     * Implementations can safely assume that [defaultValues] has been applied before the sync ([FirebaseRemoteConfig.fetchAndActivate]).
     * @param remoteConfig Instance to get configs from
     */
    abstract fun onSuccess(remoteConfig: FirebaseRemoteConfig)

    companion object {
        private const val SERVER_VALUES_PREFS_NAME = "ServerValues"

        @JvmStatic
        fun getServerValuesPrefs(context: Context): SharedPreferences {
            // Every extension and reader shares this one private preferences file, so keys must be
            // unique across extensions.
            return context.getSharedPreferences(SERVER_VALUES_PREFS_NAME, Context.MODE_PRIVATE)
        }

        /** [getServerValuesPrefs] under the name other callers use. */
        @JvmStatic
        fun getPreferences(context: Context): SharedPreferences = getServerValuesPrefs(context)

        /**
         * Convenience method to register [listener] to listen for any change to the [getServerValuesPrefs] for the current [Context]
         */
        @JvmStatic
        fun register(context: Context, listener: SharedPreferences.OnSharedPreferenceChangeListener?) {
            // Listeners registered here are told of each key that an onSuccess implementation
            // writes to the shared file.
            getServerValuesPrefs(context).registerOnSharedPreferenceChangeListener(listener)
        }

        /**
         * Convenience method to unregister [listener] to listen for any change to the [getServerValuesPrefs] for the current [Context]
         */
        @JvmStatic
        fun unregister(context: Context, listener: SharedPreferences.OnSharedPreferenceChangeListener?) {
            getServerValuesPrefs(context).unregisterOnSharedPreferenceChangeListener(listener)
        }
    }
}
