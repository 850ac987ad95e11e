/*
 * Fills the three injected fields of ImageShareActivity. injectMembers pulls one value from each
 * provider and assigns it through a static helper per field. The helpers write the fields
 * directly, so those fields must be non-final and visible from this package. create only bundles
 * the three providers into a new injector.
 */
package com.belmerix.common_library.share;

import com.belmerix.common_library.networking.DefaultShareApiService;
import com.belmerix.common_library.services.permissions.PermissionService;
import com.belmerix.common_library.share.coordinator.ShareCoordinator;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
public final class ImageShareActivity_MembersInjector implements MembersInjector<ImageShareActivity> {
  /**
   * The providers are kept for the injector's lifetime and asked again on each injectMembers call.
   */
  private final Provider<DefaultShareApiService> apiServiceProvider;

  private final Provider<ShareCoordinator> coordinatorProvider;

  private final Provider<PermissionService> imageReadWritePermissionServiceProvider;

  public ImageShareActivity_MembersInjector(Provider<DefaultShareApiService> apiServiceProvider,
      Provider<ShareCoordinator> coordinatorProvider,
      Provider<PermissionService> imageReadWritePermissionServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.coordinatorProvider = coordinatorProvider;
    this.imageReadWritePermissionServiceProvider = imageReadWritePermissionServiceProvider;
  }

  public static MembersInjector<ImageShareActivity> create(
      Provider<DefaultShareApiService> apiServiceProvider,
      Provider<ShareCoordinator> coordinatorProvider,
      Provider<PermissionService> imageReadWritePermissionServiceProvider) {
    return new ImageShareActivity_MembersInjector(apiServiceProvider, coordinatorProvider, imageReadWritePermissionServiceProvider);
  }

  @Override
  public void injectMembers(ImageShareActivity instance) {
    // Fields are set in this order: API service, coordinator, permission service. If a provider
    // throws, earlier fields stay set and later ones stay untouched.
    injectApiService(instance, apiServiceProvider.get());
    injectCoordinator(instance, coordinatorProvider.get());
    injectImageReadWritePermissionService(instance, imageReadWritePermissionServiceProvider.get());
  }

  /**
   * Being static, this helper can set a single field from a value the caller already holds. The
   * annotation names the field it targets.
   */
  @InjectedFieldSignature("com.belmerix.common_library.share.ImageShareActivity.apiService")
  public static void injectApiService(ImageShareActivity instance,
      DefaultShareApiService apiService) {
    instance.apiService = apiService;
  }

  @InjectedFieldSignature("com.belmerix.common_library.share.ImageShareActivity.coordinator")
  public static void injectCoordinator(ImageShareActivity instance, ShareCoordinator coordinator) {
    // The value is assigned as given, with no null check.
    instance.coordinator = coordinator;
  }

  @InjectedFieldSignature("com.belmerix.common_library.share.ImageShareActivity.imageReadWritePermissionService")
  public static void injectImageReadWritePermissionService(ImageShareActivity instance,
      PermissionService imageReadWritePermissionService) {
    // The value is assigned as given, with no null check.
    instance.imageReadWritePermissionService = imageReadWritePermissionService;
  }
}
