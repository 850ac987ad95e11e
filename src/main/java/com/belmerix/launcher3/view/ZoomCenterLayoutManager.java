/*
 * Horizontal list layout that shrinks items the further their centres sit from the list's centre.
 * After each scroll, and after each full layout via a zero-pixel scroll, every visible child gets
 * the same scale on both axes. Scale runs from 1 at the centre down to 0.8 at 90% of the
 * half-width, and stays at 0.8 beyond that.
 */
package com.belmerix.launcher3.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class ZoomCenterLayoutManager extends LinearLayoutManager {

    private final float scaleReduction = 0.2f;
    private final float falloffFraction = 0.9f;

    public ZoomCenterLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
        // A zero-pixel scroll moves nothing, but it applies the scaling to children that were just
        // laid out.
        scrollHorizontallyBy(0, recycler, state);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollHorizontallyBy(dx, recycler, state);

        float midpoint = getWidth() / 2f;
        float rangeLimit = falloffFraction * midpoint;

        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == null) {
                continue;
            }

            float childMidpoint =
                    (getDecoratedRight(child) + getDecoratedLeft(child)) / 2f;
            float distanceFromScreenCenter = Math.abs(midpoint - childMidpoint);
            float clampedDistance = Math.min(rangeLimit, distanceFromScreenCenter);
            // Reduces to 1 - 0.2 * clamped / rangeLimit. For a width of 1000, midpoint is 500 and
            // rangeLimit is 450, so a child centred at 725 is 225 away and gets 0.9, while one at
            // 950 or further gets 0.8.
            float scale = 1f + ((1f - scaleReduction) - 1f) * (clampedDistance - 0f) / (rangeLimit - 0f);

            child.setScaleX(scale);
            child.setScaleY(scale);
        }

        return scrolled;
    }
}
