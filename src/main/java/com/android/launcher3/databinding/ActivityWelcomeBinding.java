/*
 * Holds typed references to the welcome screen's views: images, texts, three layout guidelines, a
 * bottom sheet container and the start button. The constructor stores each view supplied by a
 * subclass in a final field, after passing the binding component, root and observable count to the
 * base class. No bindable variables or inflate helpers are declared here.
 */
package com.android.launcher3.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

public abstract class ActivityWelcomeBinding extends ViewDataBinding {
  @NonNull
  public final ImageView appIcon;

  @NonNull
  public final TextView appName;

  @NonNull
  public final TextView appTagline;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final ImageView bibleImage;

  @NonNull
  public final FrameLayout bottomSheet;

  /**
   * bottomSheetTop, imageEnd and imageStart are ConstraintLayout guidelines, positioning aids that
   * are never drawn.
   */
  @NonNull
  public final Guideline bottomSheetTop;

  @NonNull
  public final Guideline imageEnd;

  @NonNull
  public final Guideline imageStart;

  @NonNull
  public final MaterialButton startButton;

  @NonNull
  public final TextView termsOfService;

  /**
   * Arguments are assigned one to one; the subclass chooses which inflated view fills each
   * parameter, so its cast list must follow this parameter order.
   */
  protected ActivityWelcomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView appIcon, TextView appName, TextView appTagline, ImageView backgroundImage,
      ImageView bibleImage, FrameLayout bottomSheet, Guideline bottomSheetTop, Guideline imageEnd,
      Guideline imageStart, MaterialButton startButton, TextView termsOfService) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appIcon = appIcon;
    this.appName = appName;
    this.appTagline = appTagline;
    this.backgroundImage = backgroundImage;
    this.bibleImage = bibleImage;
    this.bottomSheet = bottomSheet;
    this.bottomSheetTop = bottomSheetTop;
    this.imageEnd = imageEnd;
    this.imageStart = imageStart;
    this.startButton = startButton;
    this.termsOfService = termsOfService;
  }
}
