/*
 * Sets list ad placement: an ad at position 1, then one every 10 items, at most 16 ads, 2
 * preloaded.
 */
package com.belmerix.launcher3.games

import com.applovin.mediation.nativeAds.adPlacer.MaxAdPlacerSettings

internal object AdPlacerConfigurer : (MaxAdPlacerSettings) -> Unit {
    override fun invoke(settings: MaxAdPlacerSettings) {
        settings.addFixedPosition(1)
        settings.repeatingInterval = 10
        settings.maxPreloadedAdCount = 2
        settings.maxAdCount = 16
    }
}
