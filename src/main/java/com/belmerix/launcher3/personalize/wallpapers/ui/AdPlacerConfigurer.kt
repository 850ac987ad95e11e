/*
 * Sets where ads go in a native ad list: one ad at fixed position 2, then further ads at an
 * interval of 9 items.
 */
package com.belmerix.launcher3.personalize.wallpapers.ui

internal class AdPlacerConfigurer private constructor() :
    (com.applovin.mediation.nativeAds.adPlacer.MaxAdPlacerSettings) -> Unit {
    fun configureAdPlacer(configurer: com.applovin.mediation.nativeAds.adPlacer.MaxAdPlacerSettings) {
        configurer.addFixedPosition(2)
        configurer.repeatingInterval = 9
    }

    /**
     * Lets the single shared instance be passed wherever a function taking MaxAdPlacerSettings is
     * expected.
     */
    override fun invoke(p1: com.applovin.mediation.nativeAds.adPlacer.MaxAdPlacerSettings) {
        configureAdPlacer(p1)
    }

    companion object {
        val instance = AdPlacerConfigurer()
    }
}
