package app.games

import android.content.ContentResolver
import android.provider.Settings

/**
 * Reads the system settings that turn off the launcher's default-home prompt and its ads: Firebase
 * Test Lab's `firebase.test.lab` system setting, and the device-provisioned flag (unset while the
 * setup wizard has not finished).
 */
object SettingsProvisionChecker {

    /**
     * Only the exact string "true" counts. A missing setting reads as null, giving false.
     */
    @JvmStatic
    fun isFirebaseTestLab(resolver: ContentResolver): Boolean =
        "true" == Settings.System.getString(resolver, "firebase.test.lab")

    /**
     * With default 1, a device lacking the flag counts as provisioned. Only an explicit 0 disables
     * the prompt and ads.
     */
    @JvmStatic
    fun isDisabled(resolver: ContentResolver): Boolean =
        isFirebaseTestLab(resolver) ||
            Settings.Global.getInt(resolver, Settings.Global.DEVICE_PROVISIONED, 1) == 0

    @JvmStatic
    fun shouldSkipDefaultPrompt(resolver: ContentResolver): Boolean = isDisabled(resolver)
}
