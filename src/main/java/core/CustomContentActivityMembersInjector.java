/*
 * Writes the activity's NotificationPermissionRequester into CustomContentActivity's
 * notificationPermission field. The write is a bare assignment with no null check, so the activity
 * can use the field only after this has run.
 */
package core;

import com.belmerix.launcher3.custom.CustomContentActivity;
import shared.NotificationPermissionRequester;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

/** Sets the injected field of CustomContentActivity. */
@QualifierMetadata
@DaggerGenerated
public final class CustomContentActivityMembersInjector {
  private CustomContentActivityMembersInjector() {
  }

  @InjectedFieldSignature("com.belmerix.launcher3.custom.CustomContentActivity.notificationPermission")
  public static void injectPermissionRequester(CustomContentActivity instance, NotificationPermissionRequester notificationPermission) {
    instance.notificationPermission = notificationPermission;
  }
}
