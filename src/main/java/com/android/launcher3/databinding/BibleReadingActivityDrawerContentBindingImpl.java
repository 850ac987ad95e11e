/*
 * Locates the drawer layout's views and supplies them to the base class. The root LinearLayout is
 * slot 0 and is also the drawerContent field, so no separate root field is kept; the other four
 * views come from sViewsWithIds. With no variables, the dirty flag just moves between 0x1 after
 * invalidateAll and 0 after executeBindings.
 */
package com.android.launcher3.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class BibleReadingActivityDrawerContentBindingImpl extends BibleReadingActivityDrawerContentBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot numbers 1 to 4 for the four identified children; the root needs no id entry because it
     * takes slot 0.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(com.home.bible.verse.prayer.R.id.drawer_app_bar, 1);
        sViewsWithIds.put(com.home.bible.verse.prayer.R.id.drawer_toolbar, 2);
        sViewsWithIds.put(com.belmerix.referrer.lib.R.id.drawer_recycler_view, 3);
        sViewsWithIds.put(com.home.bible.verse.prayer.R.id.bookmarks_notes_bottom_frame, 4);
    }

    public BibleReadingActivityDrawerContentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root plus four ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private BibleReadingActivityDrawerContentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order follows the base constructor, not slot order:
        // bookmarksNotesBottomFrame comes first but is slot 4, and drawerContent is the root in
        // slot 0.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[4]
            , (com.google.android.material.appbar.AppBarLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (androidx.appcompat.widget.Toolbar) bindings[2]
            );
        // drawerContent is the root view, so its tag is cleared here rather than on a separate
        // field.
        this.drawerContent.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
        // No variables are declared, so every id reports success without storing anything.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
