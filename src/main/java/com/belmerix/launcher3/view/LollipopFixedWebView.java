/*
 * A WebView that, on API 21 and 22 only, is built on a configuration context made from an empty
 * Configuration instead of the caller's context, and whose setOverScrollMode sends exceptions
 * whose message mentions "webview" to Crashlytics instead of throwing them.
 */
package com.belmerix.launcher3.view;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class LollipopFixedWebView extends WebView {

  public LollipopFixedWebView(Context context) {
    // Each of the three constructors passes its context through wrapContext before the WebView
    // superclass sees it.
    super(wrapContext(context));
  }

  public LollipopFixedWebView(Context context, AttributeSet attrs) {
    super(wrapContext(context), attrs);
  }

  public LollipopFixedWebView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(wrapContext(context), attrs, defStyleAttr);
  }

  private static Context wrapContext(Context context) {
    // Only SDK levels 21 and 22 are wrapped, so API 22 gets a new context built from a default
    // Configuration while API 23 and API 19 get the caller's context unchanged.
    return Build.VERSION.SDK_INT < Build.VERSION_CODES.M && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
        ? context.createConfigurationContext(new Configuration())
        : context;
  }

  /**
   * Reports WebView related errors thrown while setting the overscroll mode instead of crashing;
   * any other error is rethrown.
   */
  @Override public void setOverScrollMode(int mode) {
    try {
      super.setOverScrollMode(mode);
    } catch (Exception e) {
      // A null or empty message is rethrown as well; the rethrow needs no throws clause because
      // only unchecked exceptions can leave the try.
      if (!TextUtils.isEmpty(e.getMessage()) && e.getMessage().toLowerCase().contains("webview")) {
        FirebaseCrashlytics.getInstance().recordException(e);
      } else {
        throw e;
      }
    }
  }

}
