package app.games

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.belmerix.apps.cpa.model.CpaOffer
import com.belmerix.apps.cpa.receivers.CpaOfferAbandonedWorker
import com.belmerix.apps.cpa.receivers.CpaOfferInstallReceiver
import com.belmerix.launcher3.app.HttpClientInitializer
import com.belmerix.launcher3.settings.Settings
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response
import java.io.IOException

/**
 * A tap on an offer (market lists, category pages): reports the click, calls the offer's pixel,
 * marks the package pending install (with its target, for the install/abandon events), starts
 * listening for the install and the one-hour abandoned check, and opens the offer's store link.
 */
class OfferClickHandler(private val context: Context) {

    /**
     * The store link opens last, so the pending mark, the stored target and the install listener
     * are in place before the user can install.
     */
    fun handleClick(offer: CpaOffer, position: Int, clickKey: String) {
        val packageName = offer.appId
        Analytics.logEvent(
            context, "cpa_clicked", mapOf(
                PairFactory.pair("package_name", packageName),
                PairFactory.pair("position", position.toString()),
                PairFactory.pair("click_key", clickKey)
            )
        )
        // An empty pixel url is not called. A pixel failure only logs and never stops the store
        // link.
        if (offer.pixel.isNotEmpty()) firePixel(offer.pixel)

        CpaInstallTracker.addPending(context, packageName)
        // Keyed by the package name, so a later click on an offer for the same package replaces
        // its target.
        Settings.getInstance(context).putString(packageName, offer.target)
        // Uses the application context, so the registration is not bound to a screen's context.
        CpaOfferInstallReceiver.register(context.applicationContext)
        CpaOfferAbandonedWorker.schedule(context, packageName)

        // NEW_TASK lets this start from a non-activity context. With no app to handle the link
        // this throws, after the steps above have already run.
        context.startActivity(
            Intent(Intent.ACTION_VIEW, Uri.parse(offer.link)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }

    private fun firePixel(url: String) {
        // Request.Builder.url throws on a malformed url; runCatching swallows that so a bad pixel
        // can't break the click.
        runCatching {
            HttpClientInitializer.getInstance(context).newCall(Request.Builder().url(url).build())
                .enqueue(object : Callback {
                    override fun onFailure(call: Call, e: IOException) {
                        AppLogger.w("firePixel: ${e.message}")
                    }

                    // The body is not needed; closing it releases the connection.
                    override fun onResponse(call: Call, response: Response) = response.close()
                })
        }
    }
}
