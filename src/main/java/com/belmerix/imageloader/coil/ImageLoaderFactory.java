/*
 * Static provision of the app's Coil ImageLoader: it calls the module's provideImageLoader with
 * the given context and throws if the result is null.
 */
package com.belmerix.imageloader.coil;

import android.content.Context;

import coil.ImageLoader;
import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;

/**
 * Provision of {@link ImageLoaderModule#provideImageLoader}, as the Dagger component calls it.
 */
@DaggerGenerated
public final class ImageLoaderFactory {

  private ImageLoaderFactory() {
  }

  public static ImageLoader provideImageLoader(ImageLoaderModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideImageLoader(context));
  }
}
