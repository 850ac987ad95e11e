/*
 * Loads an AdMob InterstitialAd and reports its events. requestAd installs this object as the ad's
 * listener and loads a request, and bindLifecycle adds the loader as an observer and requests at
 * once. Each callback goes to the optional AdLoaderListener and, except for impressions and opens,
 * to Analytics. destroy only clears references, so neither requestAd nor any analytics event may
 * follow it. Nothing here calls show on the ad.
 */
package com.belmerix.utilities.ads.loader;

import android.app.Activity;
import android.text.TextUtils;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.belmerix.utilities.ads.view.AdLoaderListener;
import app.games.Analytics;

import java.util.HashMap;
import java.util.Map;

import lib.AdRequestFactory;

/**
 * Loads the given interstitial and reports its events, as the banner loaders do.
 */
public class AdMobInterstitialLoader extends AdListener implements AdLoader, LifecycleObserver {

  private Analytics analytics;
  private String userId;
  private String screenName;

  /**
   * Stays 0 until the first onAdLoaded, making the id of earlier events end in "-0".
   */
  private long loadTime;
  private Activity activity;
  private AdLoaderListener listener;
  private InterstitialAd interstitialAd;

  public AdMobInterstitialLoader(InterstitialAd interstitialAd, Analytics analytics, String screenName) {
    this.interstitialAd = interstitialAd;
    this.analytics = analytics;
    String uid = analytics.getProperty("user_id");
    this.userId = TextUtils.isEmpty(uid) ? "0" : uid;
    this.screenName = screenName;
  }

  private Map<String, String> buildParams() {
    Map<String, String> params = new HashMap<>();
    params.put("aff", "AdMob");
    params.put("screen", screenName);
    params.put("ad_unit", interstitialAd.getAdUnitId());
    params.put("ad_type", "interstitial");
    // For userId "7" and loadTime 99 the id is "7-99".
    params.put("id", String.format("%s-%s", userId, loadTime));
    if (interstitialAd != null) {
      params.put("class_name", interstitialAd.getMediationAdapterClassName());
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
    return requestAd();
  }

  public AdMobInterstitialLoader setListener(AdLoaderListener listener) {
    this.listener = listener;
    return this;
  }

  @Override
  @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
  public void destroy() {
    // Only the references are dropped; no ad object is torn down.
    if (interstitialAd != null) {
      interstitialAd = null;
    }
    if (listener != null) {
      listener = null;
    }
    if (activity != null) {
      activity = null;
    }
  }

  /**
   * Pause and resume do nothing for this loader.
   */
  @Override public void pause() {
    // do nothing
  }

  @Override public void resume() {
    // do nothing
  }

  /**
   * Unlike the banner loaders there is no airplane-mode check and no catch, so an exception from
   * loadAd reaches the caller.
   */
  public AdMobInterstitialLoader requestAd() {
    interstitialAd.setAdListener(this);
    interstitialAd.loadAd(AdRequestFactory.create(null));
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
      analytics.logEvent("ad_interstitial_opened", params);
    }
  }

  @Override public void onAdClosed() {
    if (listener != null) {
      listener.onAdClosed();
    }

    if (analytics != null) {
      Map<String, String> params = buildParams();
      analytics.logEvent("ad_interstitial_closed", params);
    }
  }

  @Override public void onAdFailedToLoad(int errorCode) {
    if (listener != null) {
      listener.onAdFailedToLoad(errorCode);
    }

    if (analytics != null) {
      Map<String, String> params = buildParams();
      // The error code is added only to failure events.
      params.put("error_code", String.valueOf(errorCode));
      analytics.logEvent("ad_interstitial_failed", params);
    }
  }

  /**
   * Impressions reach the listener only and are not logged.
   */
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
      analytics.logEvent("ad_interstitial_clicked", params);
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
      analytics.logEvent("ad_interstitial_loaded", params);
    }
  }

  /**
   * Opens reach the listener only; no analytics event is logged.
   */
  @Override public void onAdOpened() {
    if (listener != null) {
      listener.onAdOpened();
    }
  }
}
