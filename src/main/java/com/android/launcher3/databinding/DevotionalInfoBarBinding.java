/*
 * Declares the info bar binding's dateText view and its item variable; the generated subclass
 * implements setItem and writes the item's date into dateText.
 */
package com.android.launcher3.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.games.InfoBarItemData;

/** Binding for the devotional article's info bar (its date). */
public abstract class DevotionalInfoBarBinding extends ViewDataBinding {
  @NonNull
  public final TextView dateText;

  /**
   * The field is held here so the subclass's executeBindings can read it, and it stays null until
   * setItem is called.
   */
  @Bindable
  protected InfoBarItemData mItem;

  protected DevotionalInfoBarBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView dateText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dateText = dateText;
  }

  public abstract void setItem(@Nullable InfoBarItemData item);
}
