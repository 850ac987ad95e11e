/*
 * Wraps the search bar in a frame by inflating its layout into this view, and exposes the
 * HubSearchView found in it, so callers reach the bar through this container.
 */
package com.belmerix.launcher3.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.home.bible.verse.prayer.R;

public class HubSearchViewLayout extends FrameLayout {
    private final HubSearchView hubSearchView;

    public HubSearchViewLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HubSearchViewLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.hub_search_view_layout, this);
        // The inflated layout must contain a HubSearchView with this id.
        hubSearchView = findViewById(R.id.hub_search_view);
    }

    public HubSearchView getHubSearchView() {
        return hubSearchView;
    }
}
