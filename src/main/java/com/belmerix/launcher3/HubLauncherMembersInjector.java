/*
 * Assigns HubLauncher's mDefaultLauncherHelper from the dependency graph. The field is set
 * directly from this class, so it must not be private, and the annotation names the field this
 * method fills.
 */
package com.belmerix.launcher3;

import com.belmerix.launcher3.HubLauncher;
import com.belmerix.launcher3.util.DefaultLauncherHelper;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

/** Sets the injected field of HubLauncher. */
@QualifierMetadata
@DaggerGenerated
public final class HubLauncherMembersInjector {
  private HubLauncherMembersInjector() {
  }

  @InjectedFieldSignature("com.belmerix.launcher3.HubLauncher.mDefaultLauncherHelper")
  public static void injectDefaultLauncherHelper(HubLauncher instance, DefaultLauncherHelper mDefaultLauncherHelper) {
    instance.mDefaultLauncherHelper = mDefaultLauncherHelper;
  }
}
