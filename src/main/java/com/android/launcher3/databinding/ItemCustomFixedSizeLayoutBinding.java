/*
 * Holds the image and title views of a fixed-size item layout and inflates that layout through
 * DataBindingUtil, which returns the binding generated for it. The binding has no variables, so
 * callers fill the views directly.
 */
package com.android.launcher3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.home.bible.verse.prayer.R;

/**
 * Binding of item_custom_fixed_size_layout: one page of the home carousel. It has no variables.
 */
public abstract class ItemCustomFixedSizeLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView titleView;

  protected ItemCustomFixedSizeLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageView, TextView titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
    this.titleView = titleView;
  }

  @NonNull
  public static ItemCustomFixedSizeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // DataBindingUtil picks the binding class for this layout id and uses the default binding
    // component.
    return DataBindingUtil.inflate(inflater, R.layout.item_custom_fixed_size_layout, root, attachToRoot);
  }
}
