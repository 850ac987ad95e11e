/*
 * Starts the AppLovin and Taboola ad SDKs at app startup, after the Firebase request, HTTP client
 * and launcher settings initializers. AppLovin setup runs inside runCatchingLog, so an SDK error
 * is logged and reported instead of stopping startup. The AppLovin completion callback only logs
 * the mediated networks. create returns the initializer itself because it has no SDK object to
 * hand back.
 */
package com.belmerix.launcher3.app

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import androidx.annotation.Keep
import androidx.startup.Initializer
import app.games.Analytics
import app.games.AppUtils
import com.applovin.sdk.AppLovinMediationProvider
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkConfiguration
import com.home.bible.verse.prayer.R
import com.cyratra.android.TBLPublisherInfo
import com.cyratra.android.Taboola

@Keep
@SuppressLint("LogNotTimber")
class AdsInitializer : Initializer<AdsInitializer> {

    override fun create(context: Context): AdsInitializer {

        // initialize applovin SDK
        runCatchingLog(context, "AppLovin") {
            AppLovinSdk.getInstance(context).let { sdk ->
                sdk.setMediationProvider(AppLovinMediationProvider.MAX)
                // verbose logging stays off, also in debug builds
                AppUtils.isDebug(context.applicationContext)
                // These settings are applied before initializeSdk below, so they are in place when
                // the SDK starts; muting keeps ad audio off.
                sdk.settings.setVerboseLogging(false)
                sdk.settings.setMuted(true)
                // Initialization is asynchronous: onSdkInitialized runs later from the SDK
                // callback, and create does not wait for it.
                AppLovinSdk.initializeSdk(context) { onSdkInitialized(context, it) }
            }
        }

        // init taboola sdk
        runCatching {
            val publisherId = context.getString(R.string.taboola_publisher_id)
            // A blank publisher id resource leaves Taboola uninitialized, with no error.
            if (publisherId.isNotBlank()) {
                val info = TBLPublisherInfo(publisherId)
                Taboola.init(info)
            }
        }

        return this
    }

    private fun onSdkInitialized(context: Context, configuration: AppLovinSdkConfiguration) {
        Log.d(AdsInitializer::class.java.simpleName, "create: applovin initialized")
        val sdk = AppLovinSdk.getInstance(context.applicationContext)
        val adapters = sdk.availableMediatedNetworks
        for (adapter in adapters) {
            Log.d(AdsInitializer::class.java.simpleName, "create: adapter = [${adapter}]")
        }
    }

    override fun dependencies(): MutableList<Class<out Initializer<*>>> {
        return mutableListOf(
            FirebaseRequestsInitializer::class.java,
            HttpClientInitializer::class.java,
            LauncherSettingsInitializer::class.java
        )
    }

    /**
     * Runs block and catches any Throwable. It logs the failure and reports an
     * IllegalStateException that wraps it under the "sdk_initialization_error" key. The failure is
     * never rethrown, so the caller carries on.
     */
    private fun runCatchingLog(context: Context, sdkName: String, block: () -> Unit) {
        kotlin.runCatching { block() }
            .onFailure {
                val message = "error initializing $sdkName sdk, ${it.message}"
                Log.e(AdsInitializer::class.java.simpleName, message, it)
                Analytics.logException(
                    context,
                    "sdk_initialization_error",
                    IllegalStateException(message, it)
                )
            }
    }

}
