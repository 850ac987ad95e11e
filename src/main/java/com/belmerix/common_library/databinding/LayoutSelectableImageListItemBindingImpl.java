/*
 * Binds one selectable photo row: the ImageView shows the thumbnail, is activated and fully opaque
 * when the model is selected and faded when not, and passes the model to the callback when tapped.
 * Unlike the plain photo row, the model is watched: setListItemData registers it, so a change
 * notified by the model reaches onFieldChange, sets the dirty bit and rebinds. executeBindings
 * applies all three view properties from that one bit.
 */
package com.belmerix.common_library.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.games.ImageLoader;
import com.belmerix.common_library.BR;
import com.belmerix.common_library.share.data.models.SelectableUiPhotoModel;
import com.belmerix.common_library.share.fragments.SelectablePhotoItemCallback;

/**
 * Binding of layout_selectable_image_list_item (root: the thumbnail ImageView, tag
 * layout/layout_selectable_image_list_item_0): loads the thumbnail, shows the selected photo
 * activated (the model's notifyChange rebinds it) and reports a tap to the callback.
 */
public class LayoutSelectableImageListItemBindingImpl extends LayoutSelectableImageListItemBinding {
    @NonNull
    private final ImageView mboundView0;
    /**
     * Bit 0x1 covers both a new model and a change inside the current one.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public LayoutSelectableImageListItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null));
    }

    private LayoutSelectableImageListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: slot 0 holds the observed model.
        super(bindingComponent, root, 1);
        this.mboundView0 = (ImageView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Reads both fields at tap time; with no callback the tap is ignored.
        this.mboundView0.setOnClickListener(v -> {
            SelectablePhotoItemCallback callback = mListItemClickCallback;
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
        if (BR.listItemData == variableId) {
            setListItemData((SelectableUiPhotoModel) variable);
        } else if (BR.listItemClickCallback == variableId) {
            setListItemClickCallback((SelectablePhotoItemCallback) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setListItemData(@Nullable SelectableUiPhotoModel listItemData) {
        // Moves the listener from the old model to this one; null only drops the old listener.
        updateRegistration(0, listItemData);
        this.mListItemData = listItemData;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.listItemData);
        super.requestRebind();
    }

    @Override
    public void setListItemClickCallback(@Nullable SelectablePhotoItemCallback listItemClickCallback) {
        this.mListItemClickCallback = listItemClickCallback;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Any notified change of the model marks it dirty; returning true makes the library
        // schedule the rebind.
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SelectableUiPhotoModel listItemData = mListItemData;
        if ((dirtyFlags & 0x1L) != 0 && listItemData != null) {
            // Example: a selected photo is activated at alpha 1, an unselected one at alpha 0.6.
            mboundView0.setActivated(listItemData.getSelected());
            mboundView0.setAlpha(listItemData.getSelected() ? 1f : 0.6f);
            // The thumbnail is requested again on every rebind, including one caused only by a
            // selection change.
            ImageLoader.with(mboundView0).load(listItemData.getThumbnail()).centerCrop().into(mboundView0);
        }
    }
}
