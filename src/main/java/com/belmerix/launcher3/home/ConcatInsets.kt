/*
 * Decoration that applies the inherited start and end insets to a ConcatAdapter list, asking
 * AdapterPositions.shouldApplyInsets per position.
 */
package com.belmerix.launcher3.home

import androidx.recyclerview.widget.ConcatAdapter
import app.games.AdapterPositions
import app.games.InsetsDecoration

class ConcatInsets internal constructor(private val adapter: ConcatAdapter, start: Int, end: Int)
	: InsetsDecoration(start, end) {

	override fun applyInsets(position: Int) =
		AdapterPositions.shouldApplyInsets(adapter, position)
}
