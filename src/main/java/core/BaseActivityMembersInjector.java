package core;

import android.app.Activity;

import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import shared.NotificationPermissionRequester;

/**
 * Injector of the base activity members (navigator, permission requester) of HubActivity,
 * ActivityPickerActivity and HubLauncher. None of those screens declares these fields (nothing
 * reads them), so there is no field to set.
 */
@QualifierMetadata
@DaggerGenerated
public final class BaseActivityMembersInjector {
  private BaseActivityMembersInjector() {
  }

  /**
   * Does nothing with either argument; the navigator is dropped.
   */
  public static void injectNavigator(Activity instance, Navigator navigator) {
  }

  /**
   * HubActivity's NotificationPermission comes from Injector.inject instead.
   */
  public static void injectPermissionRequester(Activity instance,
      NotificationPermissionRequester permissionRequester) {
  }
}
