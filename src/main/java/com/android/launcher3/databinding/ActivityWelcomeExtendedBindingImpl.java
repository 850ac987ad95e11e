/*
 * Binds a welcome screen layout whose root is a ConstraintLayout. The public constructor walks the
 * inflated tree once with mapBindings and collects the eight identified views into a nine-slot
 * array, which the private constructor hands to the base class. No variables or observed fields
 * exist, so binding only moves a dirty flag between 0x1 and 0, while requestRebind schedules
 * executeBindings.
 */
package com.android.launcher3.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityWelcomeExtendedBindingImpl extends ActivityWelcomeExtendedBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array; slot 0 is left for the root, so the ids
     * take slots 1 to 8.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(com.belmerix.referrer.lib.R.id.toolbar, 1);
        sViewsWithIds.put(com.home.bible.verse.prayer.R.id.button_back, 2);
        sViewsWithIds.put(com.home.bible.verse.prayer.R.id.button_skip, 3);
        sViewsWithIds.put(com.home.bible.verse.prayer.R.id.watercolor_image, 4);
        sViewsWithIds.put(com.home.bible.verse.prayer.R.id.view_pager, 5);
        sViewsWithIds.put(com.home.bible.verse.prayer.R.id.bottom_bar, 6);
        sViewsWithIds.put(com.home.bible.verse.prayer.R.id.page_indicator, 7);
        sViewsWithIds.put(com.home.bible.verse.prayer.R.id.button_continue, 8);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityWelcomeExtendedBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: the root at index 0 plus the eight ids in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityWelcomeExtendedBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable local fields are reserved. Each cast takes the slot its id was given
        // above; for example, the toolbar id maps to 1, so bindings[1] is cast to Toolbar.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.ImageView) bindings[2]
            , (com.google.android.material.button.MaterialButton) bindings[8]
            , (android.widget.TextView) bindings[3]
            , (com.belmerix.launcher3.view.InkPageIndicator) bindings[7]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            , (com.belmerix.launcher3.view.SwipeDisableViewPager) bindings[5]
            , (android.widget.ImageView) bindings[4]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's tag once the view is held in mboundView0.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks everything dirty so that the first executeBindings pass runs.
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
            // True from construction until executeBindings has cleared the flag.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variables, so nothing is stored and true is returned for every
        // id.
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
            // Only clears the flag; with no expressions there is nothing to write to views.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
