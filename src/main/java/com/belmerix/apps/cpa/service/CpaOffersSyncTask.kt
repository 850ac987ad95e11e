/*
 * Refreshes the locally stored offers. run fetches a batch from the offers API and drops offers
 * that have no app id, are already installed, or sit in CpaInstallTracker's pending set. It then
 * deletes database rows and cached icons for the remaining packages. cacheOfferIcons downloads
 * each missing icon through Glide and keeps only offers whose icon ends up in the cache, and those
 * are inserted through the DAO. run returns true on success and false for an empty response or any
 * thrown error, reporting most failures to analytics.
 */
package com.belmerix.apps.cpa.service

import android.content.Context
import android.graphics.Bitmap
import android.text.TextUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy
import com.belmerix.apps.cpa.model.CpaOffer
import com.belmerix.apps.cpa.model.CpaOffersResponse
import com.belmerix.spoco.lib.R
import app.games.AppLogger
import app.games.Analytics
import app.games.ApiProvider
import app.games.CpaInstallTracker
import app.games.CpaOfferDao
import app.games.CpaIconCache as CpaOffersIconsCache
import app.games.IconFileWrapper
import app.games.PackageInstallChecker
import app.games.PairFactory
import com.bumptech.glide.load.DecodeFormat
import java.io.File
import java.util.concurrent.CancellationException

class CpaOffersSyncTask(
    private val appContext: Context,
    private val cpaOfferDao: CpaOfferDao,
    private val cpaOffersIconsCache: CpaOffersIconsCache
) {

    /**
     * Fetch offer icons.
     */
    private fun cacheOfferIcons(cpaOffers: List<CpaOffer>): List<CpaOffer> {
        val offers = mutableListOf<CpaOffer>()
        AppLogger.d("cacheOfferIcons: caching ${cpaOffers.size} offers")
        if (cpaOffers.isNotEmpty()) {
            for (advertOffer in cpaOffers) {
                try {
                    AppLogger.d("cacheOfferIcons: caching icon, ${advertOffer.appId}")
                    if (cpaOffersIconsCache.contains(advertOffer.appId)) {
                        AppLogger.d("cacheOfferIcons: icon exists in cache")
                        offers.add(advertOffer)
                    } else {
                        // A failed download throws and is caught below, which drops just this
                        // offer.
                        val iconFile = fetchOfferIcon(advertOffer.icon)
                        // If put returns false, the offer is dropped, because an offer is kept
                        // only when its icon is in the cache.
                        if (cpaOffersIconsCache.put(advertOffer.appId, IconFileWrapper.wrap(iconFile))) {
                            AppLogger.d("cacheOfferIcons: icon inserted into cache")
                            offers.add(advertOffer)
                        }
                    }
                } catch (err: Throwable) {
                    AppLogger.w("cacheOfferIcons: error caching icon, ${err.message}")
                }
            }
        }

        return offers
    }

    private fun fetchOfferIcon(url: String): File {
        AppLogger.d("fetchOfferIcon: offer = [$url]")
        val iconSize = 150
        // submit().get() blocks the calling thread until Glide finishes and throws on failure;
        // Glide rejects get() on the main thread.
        return Glide.with(appContext)
            .downloadOnly()
            .override(iconSize, iconSize)
            .downsample(DownsampleStrategy.AT_MOST)
            .format(DecodeFormat.PREFER_ARGB_8888)
            .skipMemoryCache(true)
            .encodeQuality(80)
            .encodeFormat(Bitmap.CompressFormat.PNG)
            .load(url)
            .submit()
            .get()
    }

    private suspend fun fetchOffersResponse(limit: Int): CpaOffersResponse? {
        AppLogger.d("fetchOffersResponse: ")
        val api = ApiProvider.getCpaApi(appContext)
        // A missing body and an empty resultId both give null, which run treats like an empty
        // offer list.
        return api.fetchOffers(limit).body()?.takeUnless {
            it.resultId.isNullOrEmpty()
        }
    }

    suspend fun run(): Boolean {
        AppLogger.d("run: ")
        try {
            val offersAtOnce = appContext.resources.getInteger(R.integer.offers_at_once)
            // With offers_at_once of 4, the request limit is 4 × 5 × 3 = 60 offers.
            val limit = offersAtOnce * MAX_RETRIES * 3

            val response = fetchOffersResponse(limit)
            if (response == null || response.cpaOffers.isEmpty()) {
                AppLogger.d("run: empty cpa offers response")
                Analytics.logError(appContext, "cpa_sync_error", IllegalArgumentException("empty response"))
                return false
            }

            val offers = ArrayList(response.cpaOffers)
            if (offers.isNotEmpty()) {
                val pending = CpaInstallTracker.getPending(appContext)
                val packageManager = appContext.packageManager
                // Walks backwards so that removeAt never shifts an entry not yet visited; for [A,
                // B, C], removing C at index 2 leaves A and B at indexes 0 and 1.
                for (index in offers.indices.reversed()) {
                    val offer = offers[index]
                    val packageName = offer.appId
                    if (TextUtils.isEmpty(packageName)) {
                        AppLogger.d("run: invalid app id ($packageName), skip")
                        offers.removeAt(index)
                    } else if (PackageInstallChecker.isInstalled(packageManager, packageName)) {
                        AppLogger.d("run: offer already installed ($packageName), skip")
                        offers.removeAt(index)
                    } else if (pending?.contains(packageName) == true) {
                        AppLogger.d("run: cpa has been previously installed ($packageName), skip")
                        offers.removeAt(index)
                    }
                }
            }

            // Rows and icons for the surviving packages are removed before reinsertion; a failure
            // here is only logged, and the sync goes on.
            try {
                // remove current offers
                val packages = offers.map {
                    it.appId
                }
                cpaOfferDao.deleteOffers(packages)
                cpaOffersIconsCache.removeIcons(packages)
            } catch (err: Throwable) {
                AppLogger.w("cacheOffers: error purging offers, ${err.message}")
                Analytics.logError(appContext, "cpa_sync_error",
                        IllegalStateException(err.message.toString(), err)
                )
            }

            // fetch remaining offers icons
            val cachedOffers = cacheOfferIcons(offers)

            // insert new offers
            val insertCount: Int
            // The tracker is cleared only when something was inserted; with no cached offers, the
            // count is 0 and the tracker keeps its set.
            if (cachedOffers.isNotEmpty()) {
                insertCount = cpaOfferDao.insertOffers(cachedOffers).size
                CpaInstallTracker.clear(appContext)
            } else {
                insertCount = 0
            }

            AppLogger.d("run: successfully synced $insertCount app cpa offers")
            // The id list comes from the filtered offers, so it can include offers that were
            // dropped during icon caching.
            Analytics.logEvent(appContext, "cpa_sync_complete", mapOf(
                PairFactory.pair("count", insertCount.toString()),
                PairFactory.pair("id", offers.map { it.id }.joinToString())
            ))

            return true
        } catch (err: Throwable) {
            AppLogger.w("run: error syncing cpa offers, ${err.message}")
            // Cancellation and non-Exception throwables are logged but not sent to analytics; in
            // every case the method returns false instead of rethrowing.
            if (err is Exception && err !is CancellationException) {
                Analytics.logError(appContext, "cpa_sync_error", err)
            }
        }

        return false
    }

    companion object {
        /**
         * Used only as a factor in the request limit in run.
         */
        private var MAX_RETRIES = 5
    }
}
