/*
 * Couples the bottom navigation view to a bottom sheet's state. While the sheet is hidden, the
 * navigation bar gets its hide-on-scroll behavior back. In every other state, including dragging
 * and settling, the bar is slid down and detached from scroll handling.
 */
package com.belmerix.launcher3.biblereading

import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.behavior.HideBottomViewOnScrollBehavior
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.belmerix.launcher3.view.BibleBottomNavigationView

class BibleReadingBottomSheetCallback(
    private val params: CoordinatorLayout.LayoutParams,
    private val behavior: HideBottomViewOnScrollBehavior<View>,
    private val view: BibleBottomNavigationView
): BottomSheetBehavior.BottomSheetCallback() {
    override fun onStateChanged(bottomSheet: View, newState: Int) {
        if (newState == BottomSheetBehavior.STATE_HIDDEN) {
            params.behavior = behavior
        } else {
            // The bar is slid away before its behavior is removed, so it stays hidden while the
            // sheet is showing.
            behavior.slideDown(view)
            params.behavior = null
        }
    }

    /**
     * Slide offsets are ignored; only state changes affect the navigation bar.
     */
    override fun onSlide(bottomSheet: View, slideOffset: Float) {
    }
}
