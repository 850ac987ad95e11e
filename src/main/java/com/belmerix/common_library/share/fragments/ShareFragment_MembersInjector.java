/*
 * Sets the five dependency fields of a ShareFragment: coordinator, zoom animation helper, alert
 * presenter, image save helper and permission service. Each field has its own Provider, kept from
 * construction. injectMembers asks every provider for a value and assigns it through a static
 * per-field method, in a fixed order. The static methods can also be called directly to set a
 * single field, and they write straight into the fragment's fields, so those fields must be
 * reachable from this package.
 */
package com.belmerix.common_library.share.fragments;

import com.belmerix.common_library.alerts.AlertPresenter;
import com.belmerix.common_library.helpers.SaveImageHelper;
import com.belmerix.common_library.helpers.ZoomAnimationHelper;
import com.belmerix.common_library.services.permissions.PermissionService;
import com.belmerix.common_library.share.coordinator.ShareCoordinator;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
public final class ShareFragment_MembersInjector implements MembersInjector<ShareFragment> {
  /**
   * Providers are stored unresolved; get() is called only inside injectMembers, so whether a
   * fragment receives a shared or a fresh instance depends on the binding's scope.
   */
  private final Provider<ShareCoordinator> coordinatorProvider;

  private final Provider<ZoomAnimationHelper> zoomAnimationHelperProvider;

  private final Provider<AlertPresenter> alertPresenterProvider;

  private final Provider<SaveImageHelper> saveImageHelperProvider;

  /**
   * Feeds the fragment field imageReadWritePermissionService.
   */
  private final Provider<PermissionService> imageReadWritePermissionServiceProvider;

  public ShareFragment_MembersInjector(Provider<ShareCoordinator> coordinatorProvider,
      Provider<ZoomAnimationHelper> zoomAnimationHelperProvider,
      Provider<AlertPresenter> alertPresenterProvider,
      Provider<SaveImageHelper> saveImageHelperProvider,
      Provider<PermissionService> imageReadWritePermissionServiceProvider) {
    this.coordinatorProvider = coordinatorProvider;
    this.zoomAnimationHelperProvider = zoomAnimationHelperProvider;
    this.alertPresenterProvider = alertPresenterProvider;
    this.saveImageHelperProvider = saveImageHelperProvider;
    this.imageReadWritePermissionServiceProvider = imageReadWritePermissionServiceProvider;
  }

  /**
   * Static factory that takes the providers in the same order as the constructor and simply calls
   * it.
   */
  public static MembersInjector<ShareFragment> create(Provider<ShareCoordinator> coordinatorProvider,
      Provider<ZoomAnimationHelper> zoomAnimationHelperProvider,
      Provider<AlertPresenter> alertPresenterProvider,
      Provider<SaveImageHelper> saveImageHelperProvider,
      Provider<PermissionService> imageReadWritePermissionServiceProvider) {
    return new ShareFragment_MembersInjector(coordinatorProvider, zoomAnimationHelperProvider, alertPresenterProvider, saveImageHelperProvider, imageReadWritePermissionServiceProvider);
  }

  @Override
  public void injectMembers(ShareFragment instance) {
    // Fields are assigned in this order, coordinator first and permission service last; if a
    // provider throws, the fields after it stay unset.
    injectCoordinator(instance, coordinatorProvider.get());
    injectZoomAnimationHelper(instance, zoomAnimationHelperProvider.get());
    injectAlertPresenter(instance, alertPresenterProvider.get());
    injectSaveImageHelper(instance, saveImageHelperProvider.get());
    injectImageReadWritePermissionService(instance, imageReadWritePermissionServiceProvider.get());
  }

  /**
   * The annotation string names the exact field this method writes.
   */
  @InjectedFieldSignature("com.belmerix.common_library.share.fragments.ShareFragment.alertPresenter")
  public static void injectAlertPresenter(ShareFragment instance, AlertPresenter alertPresenter) {
    instance.alertPresenter = alertPresenter;
  }

  @InjectedFieldSignature("com.belmerix.common_library.share.fragments.ShareFragment.coordinator")
  public static void injectCoordinator(ShareFragment instance, ShareCoordinator coordinator) {
    instance.coordinator = coordinator;
  }

  /**
   * Only this field uses the longer name, so the method name follows it rather than the
   * PermissionService type.
   */
  @InjectedFieldSignature("com.belmerix.common_library.share.fragments.ShareFragment.imageReadWritePermissionService")
  public static void injectImageReadWritePermissionService(ShareFragment instance,
      PermissionService imageReadWritePermissionService) {
    instance.imageReadWritePermissionService = imageReadWritePermissionService;
  }

  @InjectedFieldSignature("com.belmerix.common_library.share.fragments.ShareFragment.saveImageHelper")
  public static void injectSaveImageHelper(ShareFragment instance, SaveImageHelper saveImageHelper) {
    instance.saveImageHelper = saveImageHelper;
  }

  @InjectedFieldSignature("com.belmerix.common_library.share.fragments.ShareFragment.zoomAnimationHelper")
  public static void injectZoomAnimationHelper(ShareFragment instance,
      ZoomAnimationHelper zoomAnimationHelper) {
    instance.zoomAnimationHelper = zoomAnimationHelper;
  }
}
