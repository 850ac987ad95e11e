/*
 * Holds typed references to the extended welcome screen's views: a toolbar, a paging view with its
 * page indicator, a watercolor image, and a bottom bar with back, skip and continue controls. The
 * protected constructor passes the component, root and observable count to the base class, then
 * stores each view a subclass supplies in its final field.
 */
package com.android.launcher3.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.belmerix.launcher3.view.InkPageIndicator;
import com.belmerix.launcher3.view.SwipeDisableViewPager;

public abstract class ActivityWelcomeExtendedBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout bottomBar;

  @NonNull
  public final ImageView buttonBack;

  @NonNull
  public final MaterialButton buttonContinue;

  @NonNull
  public final TextView buttonSkip;

  @NonNull
  public final InkPageIndicator pageIndicator;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final SwipeDisableViewPager viewPager;

  @NonNull
  public final ImageView watercolorImage;

  protected ActivityWelcomeExtendedBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout bottomBar, ImageView buttonBack,
      MaterialButton buttonContinue, TextView buttonSkip, InkPageIndicator pageIndicator,
      Toolbar toolbar, SwipeDisableViewPager viewPager, ImageView watercolorImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomBar = bottomBar;
    this.buttonBack = buttonBack;
    this.buttonContinue = buttonContinue;
    this.buttonSkip = buttonSkip;
    this.pageIndicator = pageIndicator;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
    this.watercolorImage = watercolorImage;
  }
}
