/*
 * Declares the typed binding for layout_image_list_item, holding a bindable UiPhotoModel and a
 * PhotoItemCallback but no view fields. The concrete subclass made by inflateInternal or bind
 * implements the two abstract setters, and the getters return the values it stored. The inflate
 * and bind overloads without a component pass the default DataBindingComponent to their deprecated
 * counterparts.
 */
package com.belmerix.common_library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.belmerix.common_library.R;
import com.belmerix.common_library.share.data.models.UiPhotoModel;
import com.belmerix.common_library.share.fragments.PhotoItemCallback;

public abstract class LayoutImageListItemBinding extends ViewDataBinding {

  /**
   * Protected so the implementing subclass can store it in setListItemData; getListItemData
   * returns it unchanged.
   */
  @Bindable
  protected UiPhotoModel mListItemData;

  @Bindable
  protected PhotoItemCallback mListItemClickCallback;

  /**
   * No views are passed up, because this layout exposes none as fields; _localFieldCount is set by
   * the subclass.
   */
  protected LayoutImageListItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setListItemData(@Nullable UiPhotoModel listItemData);

  @Nullable
  public UiPhotoModel getListItemData() {
    return mListItemData;
  }

  public abstract void setListItemClickCallback(@Nullable PhotoItemCallback listItemClickCallback);

  @Nullable
  public PhotoItemCallback getListItemClickCallback() {
    return mListItemClickCallback;
  }

  @NonNull
  public static LayoutImageListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutImageListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and does not attach. The cast depends on the library returning the
   * binding class for layout_image_list_item.
   */
  @Deprecated
  @NonNull
  public static LayoutImageListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (LayoutImageListItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.layout_image_list_item, null, false, component);
  }

  @Deprecated
  @NonNull
  public static LayoutImageListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (LayoutImageListItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.layout_image_list_item, root, attachToRoot, component);
  }

  /**
   * The view must be the root inflated from layout_image_list_item, for the binding lookup to
   * match this type.
   */
  public static LayoutImageListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutImageListItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (LayoutImageListItemBinding)ViewDataBinding.bind(component, view, R.layout.layout_image_list_item);
  }
}
