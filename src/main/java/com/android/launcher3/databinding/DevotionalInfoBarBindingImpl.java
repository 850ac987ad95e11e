/*
 * Shows an InfoBarItemData's date in dateText. The constructor takes the root LinearLayout and the
 * text view from mapBindings and flags an initial bind. setItem stores the item and sets bit 0x1,
 * and executeBindings writes item.getDate() once either bit is pending. Flags change only under
 * the binding's monitor, and each setter or invalidateAll asks for a rebind instead of touching
 * the view directly.
 */
package com.android.launcher3.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.belmerix.common_library.BR;

/** Binding of devotional_info_bar: item.getDate goes to dateText (binding_1). */
public class DevotionalInfoBarBindingImpl extends DevotionalInfoBarBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public DevotionalInfoBarBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private DevotionalInfoBarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.dateText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.item == variableId) {
            setItem((app.games.InfoBarItemData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable app.games.InfoBarItemData Item) {
        this.mItem = Item;
        // OR-ing keeps an unprocessed initial bit 0x2, so a setItem right after construction
        // leaves 0x3 and one pass handles both causes.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing happen under the lock, so a setItem on another thread during
            // the rest of this method sets a new bit and gets its own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        app.games.InfoBarItemData item = mItem;
        CharSequence itemText = null;
        // Example: a setItem(data) after an earlier pass leaves the flags at 0x1, and 0x1 & 0x3 is
        // nonzero, so dateText receives data.getDate(); with a null item it receives null.
        if ((dirtyFlags & 0x3L) != 0) {
            if (item != null) {
                itemText = item.getDate();
            }
            TextViewBindingAdapter.setText(this.dateText, itemText);
        }
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
