/*
 * Connects to the Play install referrer service and reads the referrer details once setup
 * finishes. It then closes the connection and gives the caller a map with the referrer string and
 * its click and install-begin times in seconds. A non-OK setup code or a failed read yields an
 * empty map.
 */
package com.belmerix.referrer.lib

import android.content.Context
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener

/** Reads the Play install referrer once per [startConnection]; empty details when the service fails. */
class InstallReferrerListener(private val context: Context) {

    fun startConnection(onResult: (Map<String, String?>) -> Unit) {
        val client = InstallReferrerClient.newBuilder(context).build()
        client.startConnection(object : InstallReferrerStateListener {
            override fun onInstallReferrerSetupFinished(responseCode: Int) {
                val details = if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK)
                    runCatching { client.installReferrer }.getOrNull() else null
                // The connection is closed before the callback runs, and a failure to close is
                // ignored so onResult still fires.
                runCatching { client.endConnection() }
                onResult(if (details == null) emptyMap() else mapOf(
                    "install_referrer" to details.installReferrer,
                    "referrer_click_time" to details.referrerClickTimestampSeconds.toString(),
                    "install_begin_time" to details.installBeginTimestampSeconds.toString()))
            }

            override fun onInstallReferrerServiceDisconnected() {}
        })
    }
}
