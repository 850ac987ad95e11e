/*
 * Configures native ad placement with a fixed ad slot at position 2 and a repeating interval of
 * 10, and can be passed as a settings callback.
 */
package com.belmerix.apps.cpa.ui

import com.applovin.mediation.nativeAds.adPlacer.MaxAdPlacerSettings

object AdPlacerConfigurer: (MaxAdPlacerSettings) -> Unit {
    override fun invoke(settings: MaxAdPlacerSettings) {
        configureAdPlacer(settings)
    }

    fun configureAdPlacer(settings: MaxAdPlacerSettings) {
        settings.addFixedPosition(2)
        settings.repeatingInterval = 10
    }

}
