/*
 * Sets up the MAX native ad placer for the articles list: one fixed slot at position 3, repeating
 * interval 0, and at most one ad.
 */
package com.belmerix.launcher3.home

import com.applovin.mediation.nativeAds.adPlacer.MaxAdPlacerSettings

internal object HomeFragmentArticlesAdapterWrapperClosure6 : (MaxAdPlacerSettings) -> Unit {

	override fun invoke(settings: MaxAdPlacerSettings) {
		// place after first 3 articles
		settings.addFixedPosition(3)
		settings.setRepeatingInterval(0)
		settings.setMaxAdCount(1)
	}
}
