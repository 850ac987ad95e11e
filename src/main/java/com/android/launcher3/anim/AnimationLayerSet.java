package com.android.launcher3.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * Views that draw on a hardware layer while an animation runs; each gets its own layer type back
 * at the end.
 */
public class AnimationLayerSet extends AnimatorListenerAdapter {
    private final HashMap<View, Integer> mViewsToLayerTypeMap = new HashMap<>();

    public void addView(View v) {
        // Records the layer type at the time of adding; a view added mid-animation may already
        // have a hardware layer recorded.
        mViewsToLayerTypeMap.put(v, v.getLayerType());
    }

    @Override
    public void onAnimationStart(Animator animation) {
        for (View v : mViewsToLayerTypeMap.keySet()) {
            // Every recorded view draws from a hardware layer while the animation runs.
            v.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        for (Map.Entry<View, Integer> e : mViewsToLayerTypeMap.entrySet()) {
            // onAnimationEnd also follows a cancel, so each view gets its recorded type back
            // either way.
            e.getKey().setLayerType(e.getValue(), null);
        }
    }
}
