/*
 * Deletes stored app CPA offers through the DAO, then clears their cached icons, and reports the
 * outcome as a Boolean.
 */
package app.games

import android.content.Context

class CpaOffersCleaner(
    private val appContext: Context,
    private val cpaOfferDao: CpaOfferDao,
    private val cpaOffersIconCache: CpaIconCache,
) {
    suspend fun clearAppCpaOffers(): Boolean {
        // Any exception from either step is logged and yields false; if the DAO call throws, the
        // icon cache is left untouched.
        return runCatching {
            AppLogger.LoggerInstance.log("run: ")
            cpaOfferDao.clearAppOffers()
            cpaOffersIconCache.clearIcons()
            AppLogger.LoggerInstance.log("run: successfully cleared app cpa offers")
            true
        }.onFailure {
            AppLogger.LoggerInstance.error("run: error clearing app cpa offers, ${it.message}")
        }.getOrDefault(false)
    }
}
