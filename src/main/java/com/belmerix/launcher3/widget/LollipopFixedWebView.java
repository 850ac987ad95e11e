/*
 * WebView that can be built with a replacement context and that absorbs WebView-related failures
 * of setOverScrollMode. Both constructors send the caller's context through createCompatContext
 * before it reaches WebView. In setOverScrollMode, an exception whose message mentions webview in
 * any letter case is sent to Crashlytics and swallowed, while any other exception is rethrown
 * unchanged.
 */
package com.belmerix.launcher3.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class LollipopFixedWebView extends WebView {

    public LollipopFixedWebView(Context context, AttributeSet attrs) {
        super(createCompatContext(context), attrs);
    }

    public LollipopFixedWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(createCompatContext(context), attrs, defStyleAttr);
    }

    @SuppressWarnings("deprecation")
    private static Context createCompatContext(Context context) {
        // Below API 23 the WebView gets a context with a fresh default configuration.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return context.createConfigurationContext(new Configuration());
        }

        // From API 23 on, the caller's context is passed through as is.
        return context;
    }

    @Override
    public void setOverScrollMode(int mode) {
        try {
            super.setOverScrollMode(mode);
        } catch (Exception e) {
            // A null or empty message fails the first check, so such exceptions are always
            // rethrown.
            if (!TextUtils.isEmpty(e.getMessage()) && e.getMessage().toLowerCase().contains("webview")) {
                FirebaseCrashlytics.getInstance().recordException(e);
            } else {
                throw e;
            }
        }
    }
}
