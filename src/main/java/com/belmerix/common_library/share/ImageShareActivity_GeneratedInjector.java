/*
 * Activity-component entry point: Hilt_ImageShareActivity casts its component to this interface
 * and calls injectImageShareActivity to fill that activity's injected fields.
 */
package com.belmerix.common_library.share;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(ActivityComponent.class)
@OriginatingElement(
    topLevelClass = ImageShareActivity.class
)
@GeneratedEntryPoint
public interface ImageShareActivity_GeneratedInjector {
  void injectImageShareActivity(ImageShareActivity imageShareActivity);
}
