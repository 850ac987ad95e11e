/*
 * Declares the typed binding for layout_control_list_item: an image view, a title TextView, a
 * bindable UiControlModel and a click callback. The concrete subclass, made by
 * ViewDataBinding.inflateInternal or bind for that layout, implements the two setters. The getters
 * return whatever the subclass last stored. The overloads without a component pass the library's
 * default DataBindingComponent to the deprecated ones.
 */
package com.belmerix.common_library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.belmerix.common_library.R;
import com.belmerix.common_library.share.data.models.UiControlModel;
import com.belmerix.common_library.share.fragments.ControlItemCallback;

public abstract class LayoutControlListItemBinding extends ViewDataBinding {

  @NonNull
  public final ImageView imgImage;

  @NonNull
  public final TextView txtTitle;

  /**
   * Protected so the implementing subclass can assign it in its setter; the getter below only
   * reads it back.
   */
  @Bindable
  protected UiControlModel mListItemData;

  @Bindable
  protected ControlItemCallback mListItemClickCallback;

  /**
   * _localFieldCount is the number of observable slots the subclass tracks; the implementation
   * passes 1, for the UiControlModel.
   */
  protected LayoutControlListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imgImage, TextView txtTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgImage = imgImage;
    this.txtTitle = txtTitle;
  }

  public abstract void setListItemData(@Nullable UiControlModel listItemData);

  @Nullable
  public UiControlModel getListItemData() {
    return mListItemData;
  }

  public abstract void setListItemClickCallback(@Nullable ControlItemCallback listItemClickCallback);

  @Nullable
  public ControlItemCallback getListItemClickCallback() {
    return mListItemClickCallback;
  }

  /**
   * Inflates the layout into root when attachToRoot is true, using the default component set in
   * DataBindingUtil.
   */
  @NonNull
  public static LayoutControlListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutControlListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast depends on inflateInternal returning the binding class for layout_control_list_item.
   * The view is made without a parent and is not attached.
   */
  @Deprecated
  @NonNull
  public static LayoutControlListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (LayoutControlListItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.layout_control_list_item, null, false, component);
  }

  @Deprecated
  @NonNull
  public static LayoutControlListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (LayoutControlListItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.layout_control_list_item, root, attachToRoot, component);
  }

  /**
   * The view must be the root inflated from layout_control_list_item, so that the library can find
   * or create the binding for it.
   */
  public static LayoutControlListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutControlListItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (LayoutControlListItemBinding)ViewDataBinding.bind(component, view, R.layout.layout_control_list_item);
  }
}
