/*
 * WebView configured for general page display that can shrink its height below the screen height
 * by a given offset and can toggle forced dark rendering. The screen height is read once, when the
 * view is built, and every later collapse is measured against that stored value. Settings are
 * applied right after construction, so every instance starts with JavaScript, DOM storage, wide
 * viewport and overview mode on.
 */
package com.belmerix.launcher3.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.WindowManager;
import android.webkit.WebSettings;

import androidx.webkit.WebSettingsCompat;
import androidx.webkit.WebViewFeature;

public class CollapsibleWebView extends LollipopFixedWebView {

    /**
     * Field initializers run after the WebView super constructor, so getContext is already
     * available here; the value is not updated on rotation.
     */
    private int collapsedHeight = getHeightPixels();

    public CollapsibleWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CollapsibleWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        configureSettings();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void configureSettings() {
        setBackgroundColor(Color.WHITE);
        getSettings().setDatabaseEnabled(true);
        getSettings().setDomStorageEnabled(true);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        getSettings().setLightTouchEnabled(false);
        getSettings().setLoadsImagesAutomatically(true);
        // Together with wide viewport, this zooms the page out so its full width fits the view.
        getSettings().setLoadWithOverviewMode(true);
        getSettings().setMediaPlaybackRequiresUserGesture(true);
        // Lets pages loaded over https load some insecure http content.
        getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        getSettings().setSupportMultipleWindows(false);
        getSettings().setUseWideViewPort(true);
    }

    /**
     * The view must already have layout params. Example: a stored height of 2000 and an offset of
     * 300 give a height of 1700; zero or a negative offset restores WRAP_CONTENT. Only the params
     * object changes, so the size applies at the next layout.
     */
    public void setCollapsedOffset(int offset) {
        getLayoutParams().height = offset > 0 ? collapsedHeight - offset : LayoutParams.WRAP_CONTENT;
    }

    public void setForceDarkMode(boolean mode) {
        // On WebView builds without the feature this does nothing.
        if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
            int darkModeStrategy = mode ? WebSettingsCompat.FORCE_DARK_ON : WebSettingsCompat.FORCE_DARK_OFF;
            WebSettingsCompat.setForceDark(getSettings(), darkModeStrategy);
        }
    }

    private int getHeightPixels() {
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            Point size = new Point();
            // Display.getSize reports the size available to the app, which can leave out system
            // decorations such as the navigation bar.
            wm.getDefaultDisplay().getSize(size);
            return size.y;
        } else {
            return getResources().getDisplayMetrics().heightPixels;
        }
    }
}
