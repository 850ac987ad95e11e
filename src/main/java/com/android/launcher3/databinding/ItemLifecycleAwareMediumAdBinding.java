package com.android.launcher3.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding of item_lifecycle_aware_medium_ad: a list row holding a medium-rectangle ad. It has no variables; its views are looked up by id.
 */
public abstract class ItemLifecycleAwareMediumAdBinding extends ViewDataBinding {
  /**
   * The subclass passes 0 because the layout has no observable fields to watch.
   */
  protected ItemLifecycleAwareMediumAdBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
