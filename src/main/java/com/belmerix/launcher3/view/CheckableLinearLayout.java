/*
 * A LinearLayout that can act as a checkable item: it keeps its own checked flag and passes each
 * new state to its direct children that are Checkable. Toggling flips the flag through setChecked,
 * so children follow it as well.
 */
package com.belmerix.launcher3.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;
import android.widget.LinearLayout;

public class CheckableLinearLayout extends LinearLayout implements Checkable {
    private boolean checked;
    public CheckableLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CheckableLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
        for (int i=0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Only direct children are updated here, not deeper descendants.
            if (child instanceof Checkable) {
                ((Checkable)child).setChecked(this.checked);
            }
        }
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }
}
