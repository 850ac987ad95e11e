/*
 * On a successful remote config fetch, copies sad_re_prompt_time into the shared server-values
 * preferences, with a default of 0. A companion function lets other code read the stored value
 * back.
 */
package app.games

import android.content.Context
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.belmerix.launcher3.config.ServerValuesExtension

class RePromptConfig(private val appContext: Context) : ServerValuesExtension() {

    override val defaultValues: Map<String, Any> = mapOf(
        "sad_re_prompt_time" to 0
    )

    override fun onSuccess(remoteConfig: FirebaseRemoteConfig) {
        ServerValuesExtension.getPreferences(appContext)
            .edit()
            .putLong("sad_re_prompt_time", remoteConfig.getLong("sad_re_prompt_time"))
            .apply()
    }

    companion object {

        /**
         * Returns 0 when no fetch has stored a value yet.
         */
        fun readRePromptTime(context: Context): Long {
            return ServerValuesExtension.getPreferences(context).getLong("sad_re_prompt_time", 0L)
        }
    }
}
