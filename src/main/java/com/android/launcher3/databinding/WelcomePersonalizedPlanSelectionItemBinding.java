package com.android.launcher3.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding of welcome_personalized_plan_selection_item: one plan of the welcome plan picker (PersonalizedPlansAdapter). It has no variables; its views are looked up by id.
 */
public abstract class WelcomePersonalizedPlanSelectionItemBinding extends ViewDataBinding {
  /**
   * This item observes no fields, so the implementation passes 0 as the local field count.
   */
  protected WelcomePersonalizedPlanSelectionItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
