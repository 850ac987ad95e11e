/*
 * Binds the welcome layout without any data. The constructor collects the views through
 * mapBindings and hands them to the parent. The rebind cycle only sets and clears a single dirty
 * bit. The static table maps view ids to slots 1 to 11, while slot 0 holds the root
 * ConstraintLayout. There are no variables or observers, so executeBindings writes nothing to the
 * views.
 */
package com.android.launcher3.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belmerix.common_library.R;

public class ActivityWelcomeBindingImpl extends ActivityWelcomeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No layouts are included, so there is no include table.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // background_image's id comes from a different R class than the ids below it.
        sViewsWithIds.put(R.id.background_image, 1);
        sViewsWithIds.put(com.home.bible.verse.prayer.R.id.bottom_sheet_top, 2);
        sViewsWithIds.put(com.home.bible.verse.prayer.R.id.image_start, 3);
        sViewsWithIds.put(com.home.bible.verse.prayer.R.id.image_end, 4);
        sViewsWithIds.put(com.home.bible.verse.prayer.R.id.bible_image, 5);
        sViewsWithIds.put(com.home.bible.verse.prayer.R.id.bottom_sheet, 6);
        sViewsWithIds.put(com.home.bible.verse.prayer.R.id.app_icon, 7);
        sViewsWithIds.put(com.home.bible.verse.prayer.R.id.app_name, 8);
        sViewsWithIds.put(com.home.bible.verse.prayer.R.id.app_tagline, 9);
        sViewsWithIds.put(com.home.bible.verse.prayer.R.id.start_button, 10);
        sViewsWithIds.put(com.home.bible.verse.prayer.R.id.terms_of_service, 11);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityWelcomeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 is the slot count: the root plus the 11 ids in the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ActivityWelcomeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Declares 0 observable sources, since this layout has no variables.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.FrameLayout) bindings[6]
            , (androidx.constraintlayout.widget.Guideline) bindings[2]
            , (androidx.constraintlayout.widget.Guideline) bindings[4]
            , (androidx.constraintlayout.widget.Guideline) bindings[3]
            , (com.google.android.material.button.MaterialButton) bindings[10]
            , (android.widget.TextView) bindings[11]
            );
        // The root has no public field; it is held privately and its lookup tag cleared.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One flag covers everything; with no expressions, setting it only makes
                // hasPendingBindings true until the next pass.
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
        // Returns true for any id without storing the value.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local fields are ever registered, so there are no cases and false is returned.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clears the flags only; no view is updated.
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
