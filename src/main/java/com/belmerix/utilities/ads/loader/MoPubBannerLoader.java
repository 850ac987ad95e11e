/*
 * Drives a MoPubView with the same AdLoader contract as the AdMob banner loader. Clicked,
 * collapsed, expanded, failed and loaded map to the listener's click, close, open, failure and
 * load. When the MoPub SDK is not yet initialized, requestAd starts initialization and runs itself
 * again from its completion callback, so a first request becomes init followed by load. pause and
 * resume switch autorefresh off and on, and destroy is tied to ON_DESTROY.
 */
package com.belmerix.utilities.ads.loader;

import android.content.ContentResolver;
import android.text.TextUtils;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.mopub.common.MoPub;
import com.mopub.common.SdkConfiguration;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubView;
import com.belmerix.utilities.ads.R;
import com.belmerix.utilities.ads.view.AdLoaderListener;
import app.games.Analytics;
import com.belmerix.utilities.reporting.ConnectionUtils;

import java.util.HashMap;
import java.util.Map;

import lib.AdjustTracker;
import app.games.AppLogger;

public class MoPubBannerLoader implements AdLoader, MoPubView.BannerAdListener, LifecycleObserver {

  private final MoPubView bannerView;
  private final Analytics analytics;
  private final String screenName;
  /**
   * Falls back to "0" when the analytics user_id property is null or empty.
   */
  private final String userId;

  private AdLoaderListener listener;
  /**
   * Stays 0 until the first onBannerLoaded, so earlier events carry ids ending in "-0".
   */
  private long loadTime;

  public MoPubBannerLoader(MoPubView view, Analytics analytics, String screenName) {
    this.bannerView = view;
    this.analytics = analytics;
    String uid = analytics.getProperty("user_id");
    this.userId = TextUtils.isEmpty(uid) ? "0" : uid;
    this.screenName = screenName;
  }

  private Map<String, String> buildParams() {
    Map<String, String> params = new HashMap<>();
    params.put("aff", "MoPub");
    params.put("screen", screenName);
    params.put("ad_unit", bannerView.getAdUnitId());
    params.put("ad_type", "banner");
    // For userId "42" and loadTime 1234 the id is "42-1234".
    params.put("id", String.format("%s-%s", userId, loadTime));
    // class_name is only added when the view reports a non-empty custom event class name.
    final String className = bannerView.getCustomEventClassName();
    if (className != null && !TextUtils.isEmpty(className)) {
      params.put("class_name", className);
    }
    return params;
  }

  @Override public AdLoader withListener(AdLoaderListener listener) {
    setListener(listener);
    return this;
  }

  @Override public AdLoader bindLifecycle(Lifecycle lifecycle) {
    if (lifecycle != null) {
      lifecycle.addObserver(this);
    }
    // Binding also sends a request, so a later loadAd call sends a second one.
    return requestAd();
  }

  public MoPubBannerLoader setListener(AdLoaderListener listener) {
    this.listener = listener;
    return this;
  }

  /**
   * The ON_DESTROY annotation lets the lifecycle destroy the MoPubView when the owner is
   * destroyed.
   */
  @Override
  @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
  public void destroy() {
    if (bannerView != null) {
      bannerView.destroy();
    }
  }

  @Override public void pause() {
    if (bannerView != null) {
      // Pausing stops autorefresh instead of pausing the view; resume turns it back on.
      bannerView.setAutorefreshEnabled(false);
    }
  }

  @Override public void resume() {
    if (bannerView != null) {
      bannerView.setAutorefreshEnabled(true);
    }
  }

  public MoPubBannerLoader requestAd() {
    if (bannerView == null) {
      return this;
    }

    try {
      ContentResolver resolver;

      // return if the device is in airplane mode
      if ((resolver = bannerView.getContext().getContentResolver()) != null
          && ConnectionUtils.isAirplaneModeOn(resolver)) {
        return this;
      }

      // An initialized SDK loads at once, with this object set as the banner listener first so its
      // callbacks arrive here.
      if (MoPub.isSdkInitialized()) {
        bannerView.setBannerAdListener(this);
        bannerView.setTesting(false);
        bannerView.loadAd();
      } else {
        // initialize the SDK first and request the ad once it is ready
        String adUnitId = bannerView.getAdUnitId();
        // The SDK configuration is built from the banner's own ad unit id.
        SdkConfiguration sdkConfiguration = new SdkConfiguration.Builder(adUnitId).build();
        // The completion callback runs requestAd again from the top, airplane check included.
        // First call: not initialized, so init starts; the callback then sees an initialized SDK
        // and loads. If init never completes, no ad is loaded.
        MoPub.initializeSdk(bannerView.getContext(), sdkConfiguration, this::requestAd);
      }
    } catch (Exception e) {
      // Failures are logged and reported, and the caller still gets this loader back.
      AppLogger.log("loadAd: error loading ad, %s", e.getMessage());
      FirebaseCrashlytics.getInstance().recordException(e);
    }
    return this;
  }

  @Override public AdLoader loadAd() {
    return requestAd();
  }

  @Override public void onBannerClicked(MoPubView moPubView) {
    if (listener != null) {
      listener.onAdClicked();
    }

    if (analytics != null) {
      Map<String, String> params = buildParams();
      // The Adjust event sits inside the analytics check, so it is only sent when analytics is
      // non-null; its token comes from a string resource.
      AdjustTracker.trackEvent(bannerView.getContext().getString(R.string.ad_banner_clicked_adjust_id));
      analytics.logEvent("ad_banner_clicked", params);
    }
  }

  @Override public void onBannerCollapsed(MoPubView moPubView) {
    if (listener != null) {
      listener.onAdClosed();
    }

    if (analytics != null) {
      Map<String, String> params = buildParams();
      analytics.logEvent("ad_banner_closed", params);
    }
  }

  @Override public void onBannerExpanded(MoPubView moPubView) {
    if (listener != null) {
      listener.onAdOpened();
    }

    if (analytics != null) {
      Map<String, String> params = buildParams();
      analytics.logEvent("ad_banner_opened", params);
    }
  }

  @Override public void onBannerFailed(MoPubView moPubView, MoPubErrorCode moPubErrorCode) {
    if (listener != null) {
      // The listener gets MoPub's integer code, while analytics receives the enum's string form.
      listener.onAdFailedToLoad(moPubErrorCode.getIntCode());
    }

    if (analytics != null) {
      Map<String, String> params = buildParams();
      params.put("error_code", String.valueOf(moPubErrorCode));
      analytics.logEvent("ad_banner_failed", params);
    }
  }

  @Override public void onBannerLoaded(MoPubView moPubView) {
    // Set before buildParams so the loaded event already carries the new id.
    loadTime = System.currentTimeMillis();

    if (listener != null) {
      listener.onAdLoaded();
    }

    if (analytics != null) {
      Map<String, String> params = buildParams();
      analytics.logEvent("ad_banner_loaded", params);
      // Both events share one params map and so one id; MoPub impressions are logged only here, at
      // load time.
      analytics.logEvent("ad_banner_impression", params);
    }
  }
}
