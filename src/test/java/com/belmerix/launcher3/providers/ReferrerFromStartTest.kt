/*
 * Registers the Play Store package with an install-referrer service backed by an in-process binder
 * stub. It then starts the process through AppStart.createProviders and checks that the referrer
 * is parsed into InstallReferrerTracker and a Firebase user property. asked counts requests to the
 * stub, so a second start can show the stored referrer is not requested again.
 */
package com.belmerix.launcher3.providers

import android.content.ComponentName
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Bundle
import android.os.Looper
import app.games.InstallReferrerTracker
import com.belmerix.utilities.reporting.FirebaseRequests
import com.google.android.finsky.externalreferrer.IGetInstallReferrerService
import com.home.bible.verse.prayer.AppStart
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The install referrer, read by CampaignTrackingProvider at process start from Play's referrer service. */
@RunWith(RobolectricTestRunner::class)
class ReferrerFromStartTest {

    private val app = RuntimeEnvironment.getApplication()
    private var asked = 0

    /** Play's referrer service, answering the referrer of a campaign link. */
    private val referrerService = object : IGetInstallReferrerService.Stub() {
        // Every request gets the same reply, whatever the request bundle holds: the campaign
        // string and a click time of 100 seconds.
        override fun c(request: Bundle) = Bundle().apply {
            asked++
            putString("install_referrer", "utm_source=church&utm_medium=flyer&utm_campaign=easter")
            putLong("referrer_click_timestamp_seconds", 100L)
        }
    }

    private fun installPlayStore() {
        val pm = shadowOf(app.packageManager)
        pm.installPackage(PackageInfo().apply {
            packageName = "com.android.vending"
            @Suppress("DEPRECATION")
            versionCode = 80837300
            applicationInfo = ApplicationInfo().apply { packageName = "com.android.vending" }
        })
        // The package, the service component and its bind-action filter are all registered, and
        // the shadow application hands back referrerService for that component on bind.
        val service = ComponentName("com.android.vending", "com.google.android.finsky.externalreferrer.GetInstallReferrerService")
        pm.addServiceIfNotPresent(service)
        pm.addIntentFilterForService(service, IntentFilter("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE"))
        shadowOf(app).setComponentNameAndServiceForBindService(service, referrerService)
    }

    private fun startProcessAndWait() {
        AppStart.createProviders()
        val deadline = System.currentTimeMillis() + 5000
        // Waits up to 5000 ms, pumping the main looper every 20 ms, for the tracker to report the
        // referrer parsed. It returns quietly on timeout.
        while (!InstallReferrerTracker.isReferrerParsed(app) && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun theReferrerIsParsedAndStoredOnce() {
        installPlayStore()

        startProcessAndWait()
        assertTrue(InstallReferrerTracker.isReferrerParsed(app))
        assertEquals("easter", InstallReferrerTracker.getReferrerParams(app)["utm_campaign"])
        assertEquals("church", FirebaseRequests.getInstance(app)!!.getUserProperty("utm_source"))

        val askedAtFirstStart = asked
        startProcessAndWait()
        // A short real wait and an idle give any second request time to run before asked is
        // compared.
        Thread.sleep(200)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(askedAtFirstStart, asked)
    }
}
