package com.belmerix.common_library.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** Base binding for view_alert_content, the default alert's empty content area; it has no variables. */
public abstract class ViewAlertContentBinding extends ViewDataBinding {
  /**
   * The Impl passes 0 local fields, since this layout has nothing to observe.
   */
  protected ViewAlertContentBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
