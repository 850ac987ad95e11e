/*
 * Coordinator behaviour that lifts its view above a Snackbar: the coordinator tracks the Snackbar
 * layout, shifts the view up by however much of the Snackbar currently shows, and animates it back
 * to rest when the Snackbar leaves.
 */
package com.belmerix.launcher3.view.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Keep;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.snackbar.Snackbar;

@Keep
public class MoveUpwardBehavior extends CoordinatorLayout.Behavior<View> {

    public MoveUpwardBehavior() {
    }

    public MoveUpwardBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        return dependency instanceof Snackbar.SnackbarLayout;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        // Snackbar height 144 at translation 0 (fully shown) gives -144; mid-slide at 44 gives
        // -100; fully below at 144 gives 0, and min keeps the view from moving down.
        float translationY = Math.min(0, ViewCompat.getTranslationY(dependency) - dependency.getHeight());
        ViewCompat.setTranslationY(child, translationY);
        return true;
    }

    @Override
    public void onDependentViewRemoved(CoordinatorLayout parent, View child, View dependency) {
        // Animates back rather than jumping, so the view slides down as the Snackbar goes.
        ViewCompat.animate(child)
                .translationY(0)
                .start();
    }
}
