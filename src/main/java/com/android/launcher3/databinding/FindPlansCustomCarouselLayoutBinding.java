package com.android.launcher3.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding of find_plans_custom_carousel_layout: the create-your-own-plan card of the find-plans carousel. It has no variables; its views are looked up by id.
 */
public abstract class FindPlansCustomCarouselLayoutBinding extends ViewDataBinding {
  /**
   * The subclass passes 0 because the layout has no observable fields to watch.
   */
  protected FindPlansCustomCarouselLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
