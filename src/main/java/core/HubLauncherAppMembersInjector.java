/*
 * Static field writers for HubLauncherApp, one for each of four fields: the Hilt worker factory,
 * the install referrer service, the analytics tracker and the settings. Each is a plain assignment
 * with no null check. They do not depend on one another, so their order does not matter, but each
 * must run before the app reads its field.
 */
package core;

import androidx.hilt.work.HiltWorkerFactory;
import app.games.Analytics;
import com.belmerix.launcher3.HubLauncherApp;
import com.belmerix.launcher3.settings.Settings;
import com.belmerix.referrer.lib.InstallReferrerService;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

/** Sets the injected fields of HubLauncherApp. */
@QualifierMetadata
@DaggerGenerated
public final class HubLauncherAppMembersInjector {
  private HubLauncherAppMembersInjector() {
  }

  @InjectedFieldSignature("com.belmerix.launcher3.HubLauncherApp.workerFactory")
  public static void injectWorkerFactory(HubLauncherApp instance, HiltWorkerFactory workerFactory) {
    instance.workerFactory = workerFactory;
  }

  @InjectedFieldSignature("com.belmerix.launcher3.HubLauncherApp.installReferrerService")
  public static void injectInstallReferrerService(HubLauncherApp instance, InstallReferrerService installReferrerService) {
    instance.installReferrerService = installReferrerService;
  }

  @InjectedFieldSignature("com.belmerix.launcher3.HubLauncherApp.analyticsTracker")
  public static void injectAnalyticsTracker(HubLauncherApp instance, Analytics analyticsTracker) {
    // Receives the tracker that SettingsModule supplies, the single Analytics.INSTANCE.
    instance.analyticsTracker = analyticsTracker;
  }

  @InjectedFieldSignature("com.belmerix.launcher3.HubLauncherApp.settings")
  public static void injectSettings(HubLauncherApp instance, Settings settings) {
    instance.settings = settings;
  }
}
