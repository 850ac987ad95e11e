/*
 * Sets the single coordinator field of a CropImageFragment from a Provider supplied at
 * construction. injectMembers pulls one value from that provider on each call and hands it to the
 * static injectCoordinator, which can also be called on its own to assign a given coordinator
 * directly.
 */
package com.belmerix.common_library.share.fragments;

import com.belmerix.common_library.share.coordinator.ShareCoordinator;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
public final class CropImageFragment_MembersInjector implements MembersInjector<CropImageFragment> {
  private final Provider<ShareCoordinator> coordinatorProvider;

  public CropImageFragment_MembersInjector(Provider<ShareCoordinator> coordinatorProvider) {
    this.coordinatorProvider = coordinatorProvider;
  }

  public static MembersInjector<CropImageFragment> create(
      Provider<ShareCoordinator> coordinatorProvider) {
    return new CropImageFragment_MembersInjector(coordinatorProvider);
  }

  @Override
  public void injectMembers(CropImageFragment instance) {
    // get() runs on every call, so injecting the same fragment twice may assign a different
    // coordinator unless the binding is scoped.
    injectCoordinator(instance, coordinatorProvider.get());
  }

  @InjectedFieldSignature("com.belmerix.common_library.share.fragments.CropImageFragment.coordinator")
  public static void injectCoordinator(CropImageFragment instance, ShareCoordinator coordinator) {
    instance.coordinator = coordinator;
  }
}
