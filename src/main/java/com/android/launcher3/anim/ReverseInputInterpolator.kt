package com.android.launcher3.anim

import android.view.animation.Interpolator

/** Reverses [base]'s curve along the input axis (`base(1 - t)`). */
class ReverseInputInterpolator(private val base: Interpolator) : Interpolator {
    /**
     * For input in [0, 1] the output runs from base(1) down to base(0), so a fade-in curve plays
     * backwards.
     */
    override fun getInterpolation(input: Float): Float =
        base.getInterpolation(1f - input)
}
