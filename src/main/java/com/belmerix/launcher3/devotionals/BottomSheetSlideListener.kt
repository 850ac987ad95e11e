/*
 * Fades in the custom app bar's background as the article bottom sheet is dragged, passing the
 * sheet's slide offset through a log-accelerating curve and scaling the result to a drawable
 * alpha.
 */
package com.belmerix.launcher3.devotionals

import android.view.View
import com.android.launcher3.LogAccelerateInterpolator
import com.android.launcher3.databinding.DevotionalArticleActivityBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior

class BottomSheetSlideListener(
    private val binding: DevotionalArticleActivityBinding
) : BottomSheetBehavior.BottomSheetCallback() {
    private val interpolator = LogAccelerateInterpolator(100, 0)

    override fun onStateChanged(bottomSheet: View, newState: Int) {}

    override fun onSlide(bottomSheet: View, slideOffset: Float) {
        val n = interpolator.getInterpolation(slideOffset)
        // The activity sets this background to a ColorDrawable with alpha 0, so dragging the sheet
        // up makes the bar steadily more opaque.
        binding.customAppBar.background?.alpha = (n * 255).toInt()
    }
}
