/*
 * Stand-in for com.onesignal.OneSignal (the OneSignal push SDK, not served): keeps the context
 * and app id it is started with; no push service is contacted.
 */
package com.onesignal;

import android.content.Context;

public final class OneSignal {
  private static Context context;
  private static String appId;

  private OneSignal() {
  }

  public static void initWithContext(Context context) {
    OneSignal.context = context.getApplicationContext();
  }

  public static void setAppId(String appId) {
    OneSignal.appId = appId;
  }
}
