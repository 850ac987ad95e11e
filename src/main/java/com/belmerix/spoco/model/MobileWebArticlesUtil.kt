/*
 * Helpers for opening and tracking article clicks. buildCustomTabsIntent styles a Custom Tab with
 * the app's theme colour and animations. buildClickUrl assembles a redirect URL carrying the
 * target URL plus tracking parameters, and callClickUrl sends that URL in the background without
 * waiting for a result. The user class and advertising id are read from FirebaseRequests on every
 * call, each with its own default, and no state is kept between calls.
 */
package com.belmerix.spoco.model

import android.content.Context
import android.graphics.Color
import android.net.Uri

import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent
import androidx.browser.customtabs.CustomTabsSession
import androidx.core.content.ContextCompat

import com.belmerix.launcher3.app.HttpClientInitializer
import com.belmerix.spoco.lib.R
import com.belmerix.utilities.reporting.FirebaseRequests

import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import app.games.AppLogger
import app.games.BaseUrls
import okhttp3.CacheControl
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response

object MobileWebArticlesUtil {

    /**
     * session is passed straight to the builder and may be null.
     */
    fun buildCustomTabsIntent(context: Context, session: CustomTabsSession?): CustomTabsIntent {
        // One colour resource fills the toolbar, secondary toolbar and navigation bar so the tab
        // shows a single theme colour; only the navigation bar divider is white.
        val themeColour =
            ContextCompat.getColor(
                context,
                R.color.custom_tab_toolbar
            )
        return CustomTabsIntent.Builder(session)
            .setShareState(CustomTabsIntent.SHARE_STATE_ON)
            .setUrlBarHidingEnabled(true)
            .setShowTitle(true)
            .setDefaultColorSchemeParams(
                CustomTabColorSchemeParams.Builder()
                    .setToolbarColor(themeColour)
                    .setSecondaryToolbarColor(themeColour)
                    .setNavigationBarColor(themeColour)
                    .setNavigationBarDividerColor(Color.WHITE).build()
            )
            .setStartAnimations(
                context, R.anim.custom_tab_start_enter,
                R.anim.custom_tab_start_exit
            )
            .setExitAnimations(context, R.anim.custom_tab_close_enter, R.anim.custom_tab_close_exit)
            .build()
    }

    /**
     * Each value goes through Uri.Builder.appendQueryParameter, which percent-encodes it, so url
     * and affUrl can be full URLs. For source "feed", utm_campaign becomes "mwa_feed".
     */
    fun buildClickUrl(context: Context, url: String?, impressionId: String?, source: String?, position: Int, affUrl: String?): Uri {
        return Uri.parse(BaseUrls.resolve("https://adserver.example/redirect"))
            .buildUpon()
            .appendQueryParameter(
                "url",
                url
            )
            .appendQueryParameter(
                "id",
                impressionId
            )
            .appendQueryParameter("scr", source)
            .appendQueryParameter(
                "pos",
                position.toString()
            )
            .appendQueryParameter("uc", getUserClass(context))
            .appendQueryParameter(
                "gaid",
                getAdvertisingId(context)
            )
            .appendQueryParameter("aff", affUrl)
            .appendQueryParameter(
                "utm_source",
                "Launcher"
            )
            .appendQueryParameter(
                "utm_campaign",
                String.format("mwa_%s", source)
            )
            .build()
    }

    /**
     * The default date is formatted with Locale.ENGLISH so it stays in ASCII digits whatever the
     * device locale is.
     */
    fun getUserClass(context: Context): String {
        val firebaseRequests =
            FirebaseRequests.getInstance(context)
        // Falls back to today's date when no user class is stored
        return firebaseRequests.getUserPropertyOrDefault(
            "UserClass",
            SimpleDateFormat(
                "yyyyMMdd",
                Locale.ENGLISH
            )
                .format(Date())
        )
    }

    /**
     * Returns the stored advertising_id user property, or the fixed default string below when none
     * is stored.
     */
    fun getAdvertisingId(context: Context): String {
        val firebaseRequests =
            FirebaseRequests.getInstance(context)
        return firebaseRequests.getUserPropertyOrDefault(
            "advertising_id",
            "00000000-0000-0000-0000-000000000000"
        )
    }

    // Fire-and-forget request to the click tracking endpoint; failures are only logged
    fun callClickUrl(context: Context, url: String?, impressionId: String?, source: String?, position: Int, affUrl: String?) {
        // Runs on Dispatchers.IO in a new scope that is not kept, so the caller returns at once
        // and URL building and property reads happen off the calling thread.
        CoroutineScope(Dispatchers.IO).launch {
            // The catch covers failures while getting the client or building the request, such as
            // an invalid URL; network errors arrive in onFailure instead.
            try {
                val client = HttpClientInitializer.getInstance(context)
                // FORCE_NETWORK bypasses the OkHttp cache, so every click reaches the server.
                val request = Request.Builder().url(
                    buildClickUrl(context,url, impressionId, source, position, affUrl).toString()
                )
                    .cacheControl(CacheControl.FORCE_NETWORK)
                    .header("User-agent", "Mozilla/5.0 (compatible) AppleWebKit Chrome Safari")
                    .addHeader("accept", "*/*")
                    .build()
                // enqueue hands the call to OkHttp's own dispatcher, so the coroutine ends before
                // any response arrives and results are only seen in these callbacks.
                client.newCall(request).enqueue(object : Callback {
                    override fun onFailure(call: Call, e: IOException) {
                        AppLogger.e(
                            "callClickUrl: failed to call MWA click endpoint: error. %s",
                            e.message
                        )
                    }

                    override fun onResponse(call: Call, response: Response) {
                        // The body is never read; closing the response releases its connection.
                        response.close()
                        AppLogger.d("callClickUrl: successfully called MWA click endpoint")
                    }
                })
            } catch (e: Exception) {
                AppLogger.e(
                    "callClickUrl: error. %s",
                    e.message
                )
            }
        }

    }
}
