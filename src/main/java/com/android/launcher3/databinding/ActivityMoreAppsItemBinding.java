package com.android.launcher3.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding of activity_more_apps_item: one row of the More apps list. It has no variables; its views are looked up by id.
 */
public abstract class ActivityMoreAppsItemBinding extends ViewDataBinding {
  /**
   * _localFieldCount is the number of observed fields that the binding tracks.
   */
  protected ActivityMoreAppsItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
