/*
 * Sets up the MAX ad placer for home items: the first slot at position 4, then a repeating
 * interval of 5, capped at 4 ads.
 */
package com.belmerix.launcher3.home

import com.applovin.mediation.nativeAds.adPlacer.MaxAdPlacerSettings

internal object HomeFragmentHomeItemsAdapterWrapperClosure6 : (MaxAdPlacerSettings) -> Unit {

	override fun invoke(settings: MaxAdPlacerSettings) {
		// place after first 4 home items
		settings.addFixedPosition(4)
		settings.setRepeatingInterval(5)
		settings.setMaxAdCount(4)
	}
}
