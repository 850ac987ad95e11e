/*
 * Robolectric tests of the ad code as the app's screens use it: the share layout's native ad view
 * and its impression report, the device-provisioning check, the ad row positions of the list
 * adapter and of the wrapper around another adapter, the open-ad screen with no filled ad, and
 * offline ad-host blocking. One activity, host, is set up per test instance and serves as the
 * context for the views and adapters and as the starter whose launches are read back. The SDK ad
 * handed to callbacks is a dynamic proxy built by sdkAd.
 */
package com.belmerix.ads

import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.graphics.Bitmap
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.appcompat.app.AppCompatActivity
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdFormat
import com.applovin.mediation.MaxAdWaterfallInfo
import com.belmerix.ads.block.AdBlock
import com.belmerix.ads.ui.ActivityOpenAdActivity
import com.belmerix.ads.ui.LifecycleAwareNativeAdView
import com.belmerix.ads.ui.adapter.NativeAdsAdapter
import com.belmerix.ads.ui.adapter.NativeAdsAdapterWrapper
import com.belmerix.common_library.share.ImageShareActivity
import com.belmerix.utilities.reporting.FirebaseRequests
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class AdsPlacementTest {

    /**
     * Built and taken through create, start and resume once per test instance; its shadow records
     * the intents it starts.
     */
    private val host: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    /** An ad as the MAX SDK hands it to the listeners: empty texts, zero revenue. */
    private fun sdkAd(): MaxAd = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(MaxAd::class.java)) { _, m, _ ->
        when (m.returnType) {
            // The proxy answers every MaxAd call by the method's return type alone: texts, revenue
            // and ids come back blank or zero, the format is native, and the waterfall info is a
            // second proxy that answers the same way. Any other type gets null.
            String::class.java -> ""
            java.lang.Double.TYPE -> 0.0
            java.lang.Long.TYPE -> 0L
            MaxAdFormat::class.java -> MaxAdFormat.NATIVE
            MaxAdWaterfallInfo::class.java -> Proxy.newProxyInstance(javaClass.classLoader, arrayOf(MaxAdWaterfallInfo::class.java)) { _, w, _ ->
                when (w.returnType) { String::class.java -> ""; java.lang.Long.TYPE -> 0L; else -> null }
            }
            else -> null
        }
    } as MaxAd

    @Test
    fun shareScreenLayoutShowsThePlaceholderAdAndReportsItsImpression() {
        // Reporting is initialized before the layout is inflated. The impression check below finds
        // the event in Robolectric's captured log, which is cleared first so that only records
        // from the callback can match.
        FirebaseRequests.initialize("app", "1.0", "impl", "product")
        // The share screen's own layout (the screen itself needs the Hilt application).
        val screen = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        screen.setContentView(com.belmerix.common_library.R.layout.image_share_activity)

        val adView = screen.findViewById<LifecycleAwareNativeAdView>(com.belmerix.common_library.R.id.ad_view)
        assertEquals(View.VISIBLE, adView.visibility)
        // Before any SDK ad fills it, the view stays visible and its first child is a text reading
        // Ad.
        assertEquals("Ad", (adView.getChildAt(0) as TextView).text.toString())

        // The SDK reports an impression through the revenue callback.
        ShadowLog.clear()
        // AdListener is an inner class, so it is built on this ad view. The revenue callback with
        // the proxy ad is the only thing that runs between clearing and reading the log.
        adView.AdListener().onAdRevenuePaid(sdkAd())
        assertTrue(ShadowLog.getLogs().any { it.msg.contains("ad_native_impression") })
    }

    @Test
    fun unprovisionedDeviceHidesTheAdView() {
        // A DEVICE_PROVISIONED value of 0 in the global settings marks the device as not set up.
        // On such a device, makeRequest is expected to leave the view GONE.
        Settings.Global.putInt(host.contentResolver, Settings.Global.DEVICE_PROVISIONED, 0)
        val adView = LifecycleAwareNativeAdView(host).apply { adUnitId = "unit" }

        adView.makeRequest(host)

        assertEquals(View.GONE, adView.visibility)
    }

    @Test
    fun listAdapterPlacesAdsAtTheFirstPositionAndThenEveryInterval() {
        // With these arguments, the assertions expect the first ad row at position 2 and the next
        // one 4 rows later.
        val adapter = object : NativeAdsAdapter<String>(host, false, "unit", "test", 2, 4) {
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: String?, position: Int) = Unit
            override fun onCreateViewHolder(
                inflater: android.view.LayoutInflater, parent: android.view.ViewGroup, viewType: Int
            ): RecyclerView.ViewHolder = object : RecyclerView.ViewHolder(View(host)) {}
        }
        adapter.setItems(listOf("a", "b", "c", "d", "e", "f", "g"))

        // Items a b [ad] c d e [ad] f g: the list never ends with an ad.
        assertEquals(9, adapter.itemCount)
        // Seven items need two ad rows: 2, then 6, since 6 still has items after it. The next
        // slot, 10, lies past the nine rows.
        assertEquals(listOf(2, 6), (0 until adapter.itemCount).filter { adapter.isAdPosition(it) })
        // Row 3 holds index 2 (c) because one ad row precedes it, and row 7 holds index 5 (f)
        // because two do.
        assertEquals("c", adapter.getItem(3))
        assertEquals("f", adapter.getItem(7))
    }

    @Test
    fun listAdaptersNotifyTheRowsOfItemsPastTheAdSlots() {
        val rows = mutableListOf<String>()
        // One observer records each changed or inserted row as text, so the assertions can check
        // row numbers across both adapters.
        val observer = object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
                rows += (positionStart until positionStart + itemCount).map { "changed $it" }
            }
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                rows += (positionStart until positionStart + itemCount).map { "inserted $it" }
            }
        }
        val adapter = object : NativeAdsAdapter<String>(host, false, "unit", "test", 2, 4) {
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: String?, position: Int) = Unit
            override fun onCreateViewHolder(
                inflater: android.view.LayoutInflater, parent: android.view.ViewGroup, viewType: Int
            ): RecyclerView.ViewHolder = object : RecyclerView.ViewHolder(View(host)) {}
        }
        adapter.setItems(listOf("a", "b", "c", "d", "e"))
        // The observer is registered only after setItems, so the notifications from the initial
        // load are not recorded.
        adapter.registerAdapterDataObserver(observer)

        // a b [ad] c d e: "x" goes in before c, so c d e move on one row and an ad row is gained.
        adapter.addItem(2, "x")
        // After the insert, six items give eight rows (a b [ad] x c d [ad] e) against six before.
        // Row 3 now holds x and is reported as changed.
        assertEquals("x", adapter.getItem(3))
        assertTrue("changed 3" in rows)
        // The inserted notifications must add up to the row growth, here 8 - 6 = 2, whatever
        // positions they name.
        assertEquals(adapter.itemCount - 6, rows.count { it.startsWith("inserted") })

        val items = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun getItemCount() = 7
            override fun onCreateViewHolder(parent: android.view.ViewGroup, viewType: Int) =
                object : RecyclerView.ViewHolder(View(host)) {}
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = Unit
        }
        // The wrapper gets the same first position and interval, so its seven wrapped rows become
        // nine, with ads at 2 and 6.
        val wrapper = NativeAdsAdapterWrapper(host, items, false, "unit", "test", 2, 4)
        // Clearing here drops the earlier adapter's records. That adapter sees no further changes,
        // so only the wrapper's notifications follow.
        rows.clear()
        wrapper.registerAdapterDataObserver(observer)

        // a b [ad] c d e [ad] f g: the last item, g, is row 8.
        items.notifyItemChanged(6)
        // Index 6 in the wrapped adapter is moved on by the two ad rows before it (6 + 2 = 8), and
        // only that one row is reported.
        assertEquals(listOf("changed 8"), rows)
    }

    @Test
    fun activityOpenWithNoFilledAdOpensTheTargetAtOnce() {
        val target = Intent(host, ImageShareActivity::class.java)
        // loadAd gets no ad to fill, so start has nothing to show and is expected to start the
        // target intent straight away from the host.
        ActivityOpenAdActivity.loadAd(host, "unit")

        ActivityOpenAdActivity.start(host, target, "bible_home_fragment", "Audio Bible",
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888))

        assertEquals(ImageShareActivity::class.java.name, shadowOf(host).nextStartedActivity.component!!.className)
        ActivityOpenAdActivity.destroy()
    }

    @Test
    fun adBlockOfflineBlocksTheHostsOfItsBundledList() {
        val app = RuntimeEnvironment.getApplication()
        // A null active network makes the device offline, so run is expected to fall back on the
        // list that ships with the app.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)

        // run is called directly on the test thread, and shouldBlock is asked on the class, so the
        // hosts that run loads are read without an instance.
        AdBlock(app).run()

        assertTrue(AdBlock.shouldBlock("ads.tracker-network.example"))
        assertTrue(AdBlock.shouldBlock("popups.adserver.example"))
        // A host that is not on the list is let through.
        assertFalse(AdBlock.shouldBlock("www.bible-reading.example"))
    }
}
