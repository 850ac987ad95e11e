/*
 * Declares the two bindable variables of the selectable photo row and the typed inflate and bind
 * entry points; a subclass stores the values and binds them to the view. Callers reach the row's
 * binding through these static methods, which use the default binding component.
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
import com.belmerix.common_library.share.data.models.SelectableUiPhotoModel;
import com.belmerix.common_library.share.fragments.SelectablePhotoItemCallback;

/**
 * Base binding for layout_selectable_image_list_item: the bound SelectableUiPhotoModel and its
 * click callback. The subclass does the binding.
 */
public abstract class LayoutSelectableImageListItemBinding extends ViewDataBinding {

  /**
   * Written by the subclass's setter, which also schedules the rebind.
   */
  @Bindable
  protected SelectableUiPhotoModel mListItemData;

  @Bindable
  protected SelectablePhotoItemCallback mListItemClickCallback;

  protected LayoutSelectableImageListItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setListItemData(@Nullable SelectableUiPhotoModel listItemData);

  @Nullable
  public SelectableUiPhotoModel getListItemData() {
    return mListItemData;
  }

  /**
   * Used only when the row is tapped, so implementations need not rebind when it changes.
   */
  public abstract void setListItemClickCallback(@Nullable SelectablePhotoItemCallback listItemClickCallback);

  @Nullable
  public SelectablePhotoItemCallback getListItemClickCallback() {
    return mListItemClickCallback;
  }

  @NonNull
  public static LayoutSelectableImageListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The cast holds because the layout id names this binding's layout.
    return (LayoutSelectableImageListItemBinding) ViewDataBinding.inflateInternal(inflater,
        R.layout.layout_selectable_image_list_item, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static LayoutSelectableImageListItemBinding bind(@NonNull View view) {
    // Takes a view already inflated from layout_selectable_image_list_item and returns its binding
    // typed to this class.
    return (LayoutSelectableImageListItemBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(),
        view, R.layout.layout_selectable_image_list_item);
  }
}
