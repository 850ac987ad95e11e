/*
 * Drives the ATA offers screens in Robolectric against a local OffersServer, whose URL goes into
 * the BaseUrls system property before each test so the screens' requests reach it. Each test
 * builds an activity and then polls the main looper with waitFor until a view shows the loaded
 * state, because replies arrive on other threads. The list test taps a row and checks the intent
 * that opens the offer page. The offer-page test checks the title and that the download button
 * starts the market intent.
 */
package com.belmerix.apps.ata

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.games.BaseUrls
import com.belmerix.apps.ata.ui.AtaOfferActivity
import com.belmerix.apps.ata.ui.AtaOffersActivity
import com.belmerix.utilities.reporting.FirebaseRequests
import com.home.bible.verse.prayer.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.offers.OffersServer

/** The ATA offers list and an offer's page, against the offers stand-in server. */
@RunWith(RobolectricTestRunner::class)
class AtaOffersTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // The property must be set before any activity is built; reading server here creates it on
        // first use, and the companion object then shares it with the other test.
        System.setProperty(BaseUrls.PROPERTY, server.url())
        FirebaseRequests.initialize("app", "1.0", "impl", "product")
    }

    /**
     * Alternates draining the main looper with 20 ms sleeps until done returns true, failing with
     * the what text after 10 seconds; the condition is checked before each idle, so one that
     * already holds returns at once.
     */
    private fun waitFor(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /**
     * Lays the list out in a 1080 by 10,000 pixel box so the RecyclerView binds every row that
     * fits, then returns the attached children in order; rows below that height are not returned.
     */
    private fun RecyclerView.rows(): List<View> {
        measure(0, 0); layout(0, 0, 1080, 10_000)
        return (0 until childCount).map { getChildAt(it) }
    }

    @Test
    fun offersListShowsTheOffersAndATapOpensThatOffersPage() {
        val activity = Robolectric.buildActivity(AtaOffersActivity::class.java).setup().get()
        // The progress view turning GONE is the sign that the offers reply has been bound to the
        // list.
        waitFor("offers") { activity.findViewById<View>(R.id.progress).visibility == View.GONE }
        val row = activity.findViewById<RecyclerView>(R.id.recycler_view).rows()
            .first { it.findViewById<TextView>(android.R.id.title)?.text == "Prayer Journal" }
        row.performClick()

        val sent = shadowOf(activity.application).nextStartedActivity
        assertEquals(AtaOfferActivity::class.java.name, sent.component?.className)
        assertEquals("prayer-journal", sent.getStringExtra("offer_name"))
    }

    @Test
    fun offerPageShowsTheOfferAndInstallSendsTheMarketIntent() {
        // A resolver entry for this exact view intent lets a package-manager lookup of the market
        // link find an activity; the package and activity names are only labels.
        val market = Uri.parse("market://details?id=com.example.versememory")
        shadowOf(context.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, market),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "market"; name = "Store" } })
        // The page is opened by offer name, the same kind of key the list test sees sent in
        // offer_name.
        val start = AtaOfferActivity.createIntentForName(context, "verse-memory")
        val activity = Robolectric.buildActivity(AtaOfferActivity::class.java, start).setup().get()
        // offer_content turns VISIBLE only once the offer has loaded, so the title is not checked
        // before that.
        waitFor("offer") { activity.findViewById<View>(R.id.offer_content).visibility == View.VISIBLE }
        assertEquals("Verse Memory", activity.findViewById<TextView>(R.id.title).text.toString())

        // The first row that holds a download view is clicked; firstNotNullOf throws if no row has
        // one.
        activity.findViewById<RecyclerView>(R.id.recycler_view).rows()
            .firstNotNullOf { it.findViewById<View>(R.id.download) }.performClick()
        assertEquals(market, shadowOf(activity.application).nextStartedActivity.data)
    }

    companion object {
        /**
         * Lazy and in the companion, so one server starts on the first setUp and serves every test
         * in the class.
         */
        private val server by lazy { OffersServer() }
    }
}
