package com.android.launcher3.anim

import android.view.animation.Interpolator

/** Reverses [base]'s curve along the output axis (`1 - base(t)`). */
class ReverseOutputInterpolator(private val base: Interpolator) : Interpolator {
    /**
     * Example: if base(0.25) = 0.1, this returns 0.9; endpoints 0 and 1 swap.
     */
    override fun getInterpolation(input: Float): Float =
        1f - base.getInterpolation(input)
}
