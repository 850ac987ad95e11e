/*
 * Declares the bindable text setting and click callback of the text-settings row, whose root is a
 * ToggleButton, plus typed inflate and bind entry points that use the default binding component.
 * The subclass stores the values and updates the button.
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
import com.belmerix.common_library.share.data.models.UiTextSettingsModel;
import com.belmerix.common_library.share.fragments.TextSettingsItemCallback;

/**
 * Base binding for layout_text_settings_list_item (a ToggleButton): the bound text setting and
 * its click callback. The subclass does the binding.
 */
public abstract class LayoutTextSettingsListItemBinding extends ViewDataBinding {

  /**
   * Its text is a string resource id; the subclass resolves it into the button label.
   */
  @Bindable
  protected UiTextSettingsModel mListItemData;

  @Bindable
  protected TextSettingsItemCallback mListItemClickCallback;

  protected LayoutTextSettingsListItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Implementations mark the row dirty and rebind.
   */
  public abstract void setListItemData(@Nullable UiTextSettingsModel listItemData);

  @Nullable
  public UiTextSettingsModel getListItemData() {
    return mListItemData;
  }

  public abstract void setListItemClickCallback(@Nullable TextSettingsItemCallback listItemClickCallback);

  @Nullable
  public TextSettingsItemCallback getListItemClickCallback() {
    return mListItemClickCallback;
  }

  @NonNull
  public static LayoutTextSettingsListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates layout_text_settings_list_item; the cast holds because that layout's binding is
    // this class or its subclass.
    return (LayoutTextSettingsListItemBinding) ViewDataBinding.inflateInternal(inflater,
        R.layout.layout_text_settings_list_item, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static LayoutTextSettingsListItemBinding bind(@NonNull View view) {
    // Takes a view already inflated from that layout and returns its binding.
    return (LayoutTextSettingsListItemBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(),
        view, R.layout.layout_text_settings_list_item);
  }
}
