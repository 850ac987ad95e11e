/*
 * Abstract binding for a layout with one amen button and a bindable DevotionalItemCallbacks input;
 * the constructor stores the button reference passed in by a subclass.
 */
package com.android.launcher3.databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.games.DevotionalItemCallbacks;

public abstract class DevotionalArticleButtonBinding extends ViewDataBinding {
  @NonNull
  public final Button amenButton;

  /**
   * Protected so that a subclass can read it when binding.
   */
  @Bindable
  protected DevotionalItemCallbacks mListItemCallbacks;

  protected DevotionalArticleButtonBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button amenButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.amenButton = amenButton;
  }
}
