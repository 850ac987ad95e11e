/*
 * Shows or hides the preference's widget frame: setWidgetFrameVisible stores the flag and asks for
 * a rebind only when it changes, and onBindViewHolder applies it each time the row is bound. The
 * flag defaults to false, so the frame starts hidden.
 */
package com.android.launcher3.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

/**
 * A preference whose widget (e.g. a button beside it) can be hidden.
 */
public class ButtonPreference extends Preference {
    private boolean mWidgetFrameVisible;

    public ButtonPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setWidgetFrameVisible(boolean visible) {
        if (mWidgetFrameVisible != visible) {
            mWidgetFrameVisible = visible;
            notifyChanged();
        }
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        View widgetFrame = holder.findViewById(android.R.id.widget_frame);
        // Layouts without a widget frame are left as they are.
        if (widgetFrame != null) {
            widgetFrame.setVisibility(mWidgetFrameVisible ? View.VISIBLE : View.GONE);
        }
    }
}
