/*
 * Sets up the MAX ad placer for the daily verse list: one ad at fixed position 1, with no
 * repeating interval set here.
 */
package com.belmerix.launcher3.home

import com.applovin.mediation.nativeAds.adPlacer.MaxAdPlacerSettings

internal object HomeFragmentDailyVerseAdapterWrapperClosure6 : (MaxAdPlacerSettings) -> Unit {

	override fun invoke(settings: MaxAdPlacerSettings) {
		// place after first item
		settings.addFixedPosition(1)
		settings.setMaxAdCount(1)
	}
}
