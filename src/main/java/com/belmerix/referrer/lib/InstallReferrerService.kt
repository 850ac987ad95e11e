/*
 * Sets up one attribution SDK when the service is constructed and turns its callbacks into
 * analytics properties and events. The init block picks AppsFlyer when the af_app_token string
 * resource is non-empty and Adjust otherwise, logs an app-open event to that SDK, and hands it one
 * of the two lazy listeners. Both listeners send app-open reports to startReferrerConnection,
 * which merges install-referrer details with the SDK's attribution parameters. They send
 * attribution changes to reportAttributionChanged. The app_open flag in Settings, read and set
 * through the AttributionManager overrides, persists across launches.
 */
package com.belmerix.referrer.lib

import android.app.Application
import android.content.Context
import app.games.Analytics
import app.games.AppLogger
import app.games.AppUtils
import com.belmerix.launcher3.settings.Settings
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustConfig
import com.adjust.sdk.AdjustEvent
import com.adjust.sdk.LogLevel
import com.appsflyer.AppsFlyerLib
import com.belmerix.referrer.lib.util.AdjustLifecycleCallbacks
import dagger.hilt.android.qualifiers.ApplicationContext

class InstallReferrerService(
    @ApplicationContext private val context: Context,
) : AttributionManager {

    /**
     * Declared above the init block, so it is already assigned before init starts either SDK.
     */
    private val referrerListener: InstallReferrerListener = InstallReferrerListener(context)

    /**
     * Created on first access, which happens inside init when initializeAppsFlyer passes it to
     * AppsFlyerLib.init; the Adjust path never touches it.
     */
    private val appsFlyerConversionListener: AppsFlyerAttributionListener by lazy {
        object : AppsFlyerAttributionListener(this@InstallReferrerService) {
            override fun onReportAppOpen(
                attributionParams: Map<String, String>,
                onSuccess: () -> Unit
            ) {
                AppLogger.instance.log("reportAppOpen: ")
                startReferrerConnection(attributionParams, onSuccess)
            }

            override fun onReportAttributionChange(attributionParams: Map<String, String>) {
                AppLogger.instance.log("reportAttributionChange: ")
                reportAttributionChanged(attributionParams)
            }
        }
    }


    /**
     * Same forwarding as the AppsFlyer listener, first created when initializeAdjust registers it
     * on the AdjustConfig.
     */
    private val adjustAttributionListener: AdjustAttributionListener by lazy {
        object : AdjustAttributionListener(this@InstallReferrerService) {
            override fun onReportAppOpen(
                attributionParams: Map<String, String>,
                onSuccess: () -> Unit
            ) {
                AppLogger.instance.log("reportAppOpen: ")
                startReferrerConnection(attributionParams, onSuccess)
            }

            override fun onReportAttributionChange(attributionParams: Map<String, String>) {
                AppLogger.instance.log("reportAttributionChange: ")
                reportAttributionChanged(attributionParams)
            }
        }
    }

    init {
        val tokenValue: String =
            context.getString(R.string.af_app_token)
        if (tokenValue.isNotEmpty()) {
            initializeAppsFlyer(tokenValue)
            AppsFlyerLib.getInstance().apply {
                logEvent(context, context.getString(R.string.af_app_open), emptyMap())
            }
        } else {
            initializeAdjust()
            Adjust.trackEvent(AdjustEvent(context.getString(R.string.adj_app_open)))
            if (context is Application) {
                context.registerActivityLifecycleCallbacks(AdjustLifecycleCallbacks())
            }
        }
    }

    private fun initializeAdjust() {
        // The final true argument lets the SUPRESS log level chosen below take effect; debug
        // builds use the sandbox environment with DEBUG logs.
        val config = AdjustConfig(
            context,
            context.getString(R.string.adj_app_token),
            if (AppUtils.isDebug(context))
                AdjustConfig.ENVIRONMENT_SANDBOX
            else
                AdjustConfig.ENVIRONMENT_PRODUCTION,
            true,
        ).apply {
            setLogLevel(if (AppUtils.isDebug(context))
                LogLevel.DEBUG
            else
                LogLevel.SUPRESS
            )
            setSendInBackground(true)
            setEventBufferingEnabled(true)
            setPreinstallTrackingEnabled(true)
            setOnAttributionChangedListener(adjustAttributionListener)
            // Stores the deferred deep link as a string under deep_link in Settings; returning
            // false tells Adjust not to open it itself.
            setOnDeeplinkResponseListener { uri ->
                Settings.getInstance(context)
                    .also {
                        it.putString("deep_link", uri.toString())
                    }
                return@setOnDeeplinkResponseListener false
            }
        }

        Adjust.onCreate(config)

    }

    private fun initializeAppsFlyer(tokenValue: String) {
        AppsFlyerLib.getInstance().apply {
            init(tokenValue, appsFlyerConversionListener, context)
            setDebugLog(AppUtils.isDebug(context))
            start(context)
        }
    }

    internal fun reportAttributionChanged(params: Map<String, String>) {
        Analytics.logEvent(
            context,
            EVENT_ADJUST_ATTRIBUTION_DETAILS_CHANGES,
            params
        )
    }

    /**
     * Merges referrer details with attributionParams, and attribution values win on duplicate
     * keys: referrer a=1 plus attribution a=2, b=x gives a=2, b=x. Null values become empty
     * strings, every entry is set as an analytics user property, then one app_open event carries
     * the whole map.
     */
    internal fun startReferrerConnection(attributionParams: Map<String, String>, callback: () -> Unit) {
        referrerListener.startConnection { referrerDetails ->
            val params = referrerDetails + attributionParams
            val updatedMap = LinkedHashMap<String, String>()
            params.forEach {
                updatedMap[it.key] = (it.value ?: "")
            }
            updatedMap.forEach {
                AppLogger.instance.log("onReferrerParsed: ${it.key} : ${it.value}")
                Analytics.setProperty(context, it.key, it.value)
            }
            Analytics.logEvent(context, "app_open", updatedMap)
            // Runs inside the startConnection callback, so the caller's success action waits on
            // the referrer result.
            callback()
        }
    }

    /**
     * Backed by the app_open boolean in Settings, false until setHasAppOpenConversion stores true;
     * nothing here clears it.
     */
    override fun hasAppOpenConversion() = Settings.getInstance(context)
        .getBoolean("app_open", false)

    override fun setHasAppOpenConversion() = Settings.getInstance(context)
        .setBoolean("app_open", true)

    companion object {
        private const val EVENT_ADJUST_ATTRIBUTION_DETAILS_CHANGES = "adjust_attribution_details_changes"
    }

}
