/*
 * Applies the user's privacy choices to the ad and attribution SDKs. The personalised-ads choice
 * is saved to the default shared preferences and then passed to Adjust, AppLovin and Facebook in
 * turn. The sell-personal-information choice only sets AppLovin's do-not-sell flag. Each SDK call
 * is wrapped so that an exception is logged and the remaining calls still run.
 */
package app.games

import android.content.Context
import androidx.preference.PreferenceManager
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustThirdPartySharing
import com.applovin.sdk.AppLovinPrivacySettings
import com.facebook.ads.AdSettings

object PrivacyConsentManager {

    /** The personalised-ads choice of the About settings ([setAllowPersonalizedAds]). */
    fun setPersonalizedAdsConsent(context: Context, consent: Boolean) = setAllowPersonalizedAds(context, consent)

    /** The "sell my personal information" choice: consent means AppLovin may sell. */
    fun setSellPersonalInfoConsent(context: Context, consent: Boolean) = setAppLovinDoNotSell(context, !consent)

    /**
     * doNotSell is passed straight through to AppLovin, and an SDK exception is only logged.
     */
    fun setAppLovinDoNotSell(context: Context, doNotSell: Boolean) {
        try {
            AppLovinPrivacySettings.setDoNotSell(doNotSell, context)
        } catch (e: Exception) {
            AppLogger.logError("updateAppLovinConsent: error. ${e.message}")
        }
    }

    fun setAllowPersonalizedAds(context: Context, allow: Boolean) {
        // Saved with apply(), which writes to disk asynchronously, before any SDK is updated.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
            .putBoolean("consent.allow_personalized_ads", allow)
            .apply()
        updateAdjustConsent(context, allow)
        updateAppLovinConsent(context, allow)
        updateFacebookConsent(context, allow)
    }

    private fun updateAdjustConsent(context: Context, allow: Boolean) {
        try {
            val adjustThirdPartySharing =
                AdjustThirdPartySharing(allow)
            Adjust.trackThirdPartySharing(adjustThirdPartySharing)
        } catch (e: Exception) {
            AppLogger.logError("updateAdjustConsent: error. ${e.message}")
        }
    }

    private fun updateAppLovinConsent(context: Context, allow: Boolean) {
        try {
            AppLovinPrivacySettings.setHasUserConsent(allow, context)
        } catch (e: Exception) {
            AppLogger.logError("updateAppLovinConsent: error. ${e.message}")
        }
    }

    private fun updateFacebookConsent(context: Context, allow: Boolean) {
        try {
            // Granting consent clears Facebook's data processing options. Refusing sets Limited
            // Data Use (LDU) with country and state codes of 0.
            if (allow) {
                AdSettings.setDataProcessingOptions(arrayOf<String>())
            } else {
                AdSettings.setDataProcessingOptions(arrayOf("LDU"), 0, 0)
            }
        } catch (e: Exception) {
            AppLogger.logError("updateFacebookConsent: error. ${e.message}")
        }
    }
}
