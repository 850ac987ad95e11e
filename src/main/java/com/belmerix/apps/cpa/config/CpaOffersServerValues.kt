/*
 * Copies the remote-config flag that turns offers on or off into the shared server-values
 * preferences. A resource boolean is the fallback, both as the remote-config default and when
 * nothing has been stored yet. onSuccess writes the fetched value and isEnabled reads it back, so
 * a read reflects the last successful fetch.
 */
package com.belmerix.apps.cpa.config

import android.content.Context
import androidx.annotation.Keep
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.belmerix.launcher3.config.ServerValuesExtension
import com.belmerix.spoco.lib.R

@Keep
class CpaOffersServerValues(private val context: Context) : ServerValuesExtension() {
    override val defaultValues: Map<String, Any>
        get() = mapOf(CPAS_ENABLED to context.resources.getBoolean(R.bool.cpas_enabled_default))

    override fun onSuccess(remoteConfig: FirebaseRemoteConfig) {
        getServerValuesPrefs(context)
            .edit()
            .putBoolean(CPAS_ENABLED, remoteConfig.getBoolean(CPAS_ENABLED))
            .apply()
    }

    companion object {
        const val CPAS_ENABLED: String = "cpas_enabled"

        /**
         * Before any successful fetch, this returns the resource default.
         */
        fun isEnabled(context: Context): Boolean =
            getServerValuesPrefs(context).getBoolean(CPAS_ENABLED, context.resources.getBoolean(R.bool.cpas_enabled_default))
    }
}
