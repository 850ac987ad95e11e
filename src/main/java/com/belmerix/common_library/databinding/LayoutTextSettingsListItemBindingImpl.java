/*
 * Binds one text-settings row: the ToggleButton is labelled from the model's string resource, and
 * a tap hands the model to the callback. A new model sets the one dirty bit and requests a rebind;
 * executeBindings resolves and applies the label. The model is not observed, so only replacing it
 * changes the label.
 */
package com.belmerix.common_library.databinding;

import android.view.View;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belmerix.common_library.BR;
import com.belmerix.common_library.share.data.models.UiTextSettingsModel;
import com.belmerix.common_library.share.fragments.TextSettingsItemCallback;

/**
 * Binding of layout_text_settings_list_item (root: a ToggleButton, tag
 * layout/layout_text_settings_list_item_0): labels it with the setting's text and reports a tap to
 * the callback.
 */
public class LayoutTextSettingsListItemBindingImpl extends LayoutTextSettingsListItemBinding {
    @NonNull
    private final ToggleButton mboundView0;
    /**
     * Bit 0x1 marks listItemData as changed.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public LayoutTextSettingsListItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null));
    }

    private LayoutTextSettingsListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // The root is the only mapped view; its layout tag is replaced by the binding tag.
        this.mboundView0 = (ToggleButton) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Reads the fields at tap time, so a callback set later is still used; with none the tap
        // is ignored.
        this.mboundView0.setOnClickListener(v -> {
            TextSettingsItemCallback callback = mListItemClickCallback;
            if (callback != null) callback.itemClicked(mListItemData);
        });
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Other ids, listItemPosition among them, return false and are ignored.
        if (BR.listItemData == variableId) {
            setListItemData((UiTextSettingsModel) variable);
        } else if (BR.listItemClickCallback == variableId) {
            setListItemClickCallback((TextSettingsItemCallback) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setListItemData(@Nullable UiTextSettingsModel listItemData) {
        this.mListItemData = listItemData;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.listItemData);
        super.requestRebind();
    }

    @Override
    public void setListItemClickCallback(@Nullable TextSettingsItemCallback listItemClickCallback) {
        this.mListItemClickCallback = listItemClickCallback;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed fields, so no field change can mark the row dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        UiTextSettingsModel listItemData = mListItemData;
        if ((dirtyFlags & 0x1L) != 0 && listItemData != null) {
            // getText returns a CharSequence, so styling in the string resource is kept; an id
            // that names no string throws.
            CharSequence text = getRoot().getResources().getText(listItemData.getText());
            // ToggleButton shows textOn or textOff by its checked state; giving all three the same
            // text keeps the label fixed as it toggles.
            mboundView0.setTextOn(text);
            mboundView0.setTextOff(text);
            mboundView0.setText(text);
        }
    }
}
