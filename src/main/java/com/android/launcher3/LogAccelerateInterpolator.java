package com.android.launcher3;

import android.view.animation.Interpolator;

/**
 * A curve from 0 to 1 that stays low for most of the input and climbs steeply at the end: the
 * mirror of a logarithm over steps. A larger offset makes it closer to a straight line.
 */
public class LogAccelerateInterpolator implements Interpolator {
    private final int mSteps;
    private final int mOffset;

    public LogAccelerateInterpolator(int steps, int offset) {
        mSteps = steps;
        mOffset = offset;
    }

    private double log(float remaining) {
        return Math.log(mOffset + remaining * mSteps + 1);
    }

    @Override
    public float getInterpolation(float t) {
        // t=0 gives 0 and t=1 gives 1. With steps 100, offset 0 and t=0.5: (ln101 - ln51) / ln101
        // ≈ 0.15.
        return (float) ((log(1f) - log(1f - t)) / (log(1f) - log(0f)));
    }
}
