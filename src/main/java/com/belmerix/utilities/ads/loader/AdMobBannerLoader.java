/*
 * Drives an AdMob AdView. bindLifecycle registers the loader as a lifecycle observer and starts a
 * request, and requestAd skips loading in airplane mode and installs this object as the view's
 * AdListener. Each AdListener callback goes first to the optional AdLoaderListener and then to
 * Analytics, with parameters from buildParams. Only destroy follows ON_DESTROY; pause and resume
 * are left to callers. loadTime, set on each load, is part of the event id, so clicks, opens and
 * closes after a load carry that load's id.
 */
package com.belmerix.utilities.ads.loader;

import android.content.ContentResolver;
import android.text.TextUtils;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.belmerix.utilities.ads.view.AdLoaderListener;
import app.games.Analytics;
import com.belmerix.utilities.reporting.ConnectionUtils;

import java.util.HashMap;
import java.util.Map;

import lib.AdRequestFactory;
import app.games.AppLogger;

/**
 * Registers lifecycle and uses Lifecycle to know when to perform operations.
 */
public class AdMobBannerLoader extends AdListener implements AdLoader, LifecycleObserver {

  private final Analytics analytics;
  private final AdView adView;
  private final String screenName;
  /**
   * Falls back to "0" when the analytics user_id property is null or empty.
   */
  private final String userId;

  /**
   * Stays 0 until the first onAdLoaded, so a failure before any load is logged with an id such as
   * "42-0".
   */
  private long loadTime;
  private AdLoaderListener listener;

  public AdMobBannerLoader(AdView adView, Analytics analytics, String screenName) {
    this.adView = adView;
    this.analytics = analytics;
    // The constructor reads from analytics directly, so a non-null Analytics must be passed here.
    String uid = analytics.getProperty("user_id");
    this.userId = TextUtils.isEmpty(uid) ? "0" : uid;
    this.screenName = screenName;
  }

  private Map<String, String> buildParams() {
    Map<String, String> params = new HashMap<>();
    params.put("aff", "AdMob");
    params.put("screen", screenName);
    params.put("ad_unit", adView.getAdUnitId());
    params.put("ad_type", "banner");
    // For userId "42" and loadTime 1234 the id is "42-1234".
    params.put("id", String.format("%s-%s", userId, loadTime));
    final String className = adView.getMediationAdapterClassName();
    // class_name is only added when the AdView reports a non-empty mediation adapter name.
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

  public AdMobBannerLoader setListener(AdLoaderListener listener) {
    this.listener = listener;
    return this;
  }

  /**
   * The ON_DESTROY annotation lets the lifecycle call this, destroying the AdView when the owner
   * is destroyed.
   */
  @Override
  @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
  public void destroy() {
    if (adView != null) {
      adView.destroy();
    }
  }

  @Override public void pause() {
    if (adView != null) {
      adView.pause();
    }
  }

  @Override public void resume() {
    if (adView != null) {
      adView.resume();
    }
  }

  public AdMobBannerLoader requestAd() {
    if (adView == null) {
      return this;
    }

    try {
      ContentResolver resolver;

      // return if the device is in airplane mode
      if ((resolver = adView.getContext().getContentResolver()) != null
          && ConnectionUtils.isAirplaneModeOn(resolver)) {
        return this;
      }

      // The listener is set before loadAd so every callback from this request reaches this loader.
      adView.setAdListener(this);
      adView.loadAd(AdRequestFactory.create(null));

    } catch (Exception e) {
      AppLogger.log("loadAd: error loading ad, %s", e.getMessage());
      FirebaseCrashlytics.getInstance().recordException(e);
    }
    return this;
  }

  @Override public AdLoader loadAd() {
    return requestAd();
  }

  @Override public void onAdClicked() {
    if (listener != null) {
      listener.onAdClicked();
    }

    if (analytics != null) {
      Map<String, String> params = buildParams();
      analytics.logEvent("ad_banner_clicked", params);
    }
  }

  @Override public void onAdClosed() {
    if (listener != null) {
      listener.onAdClosed();
    }

    if (analytics != null) {
      Map<String, String> params = buildParams();
      analytics.logEvent("ad_banner_closed", params);
    }
  }

  @Override public void onAdFailedToLoad(int errorCode) {
    if (listener != null) {
      listener.onAdFailedToLoad(errorCode);
    }

    if (analytics != null) {
      Map<String, String> params = buildParams();
      // The error code is added on top of the shared parameters only for failure events.
      params.put("error_code", String.valueOf(errorCode));
      analytics.logEvent("ad_banner_failed", params);
    }
  }

  @Override public void onAdImpression() {
    if (listener != null) {
      listener.onAdImpression();
    }
  }

  @Override public void onAdLeftApplication() {
    if (listener != null) {
      listener.onAdLeftApplication();
    }

    if (analytics != null) {
      Map<String, String> params = buildParams();
      analytics.logEvent("ad_banner_clicked", params);
    }
  }

  @Override public void onAdLoaded() {
    // Set before buildParams so the loaded event already carries the new id.
    loadTime = System.currentTimeMillis();

    if (listener != null) {
      listener.onAdLoaded();
    }

    if (analytics != null) {
      Map<String, String> params = buildParams();
      analytics.logEvent("ad_banner_loaded", params);
      // Both events share one params map and so one id; onAdImpression itself logs nothing and
      // only notifies the listener.
      analytics.logEvent("ad_banner_impression", params);
    }

  }

  @Override public void onAdOpened() {
    if (listener != null) {
      listener.onAdOpened();
    }

    if (analytics != null) {
      Map<String, String> params = buildParams();
      analytics.logEvent("ad_banner_opened", params);
    }
  }
}
