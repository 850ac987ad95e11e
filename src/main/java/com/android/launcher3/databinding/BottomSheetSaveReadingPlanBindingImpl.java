/*
 * Binds the save-reading-plan sheet: the constructor gathers eight views into an array, hands
 * seven of them to the base class and keeps the ConstraintLayout root. setVariable routes ids 14
 * and 22 to the two setters. setPhotosAdapter raises flag 0x1, notifies observers and asks for a
 * rebind, and executeBindings then gives the adapter to imageRv whenever that flag or the
 * full-invalidate flag 0x4 is set.
 */
package com.android.launcher3.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class BottomSheetSaveReadingPlanBindingImpl extends BottomSheetSaveReadingPlanBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot 1, imageRv, has no entry here; it is found through its layout tag, which is why its tag
     * is cleared in the constructor.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(com.home.bible.verse.prayer.R.id.title_text_input, 2);
        sViewsWithIds.put(com.home.bible.verse.prayer.R.id.title_edit_text, 3);
        sViewsWithIds.put(com.home.bible.verse.prayer.R.id.description_text_input, 4);
        sViewsWithIds.put(com.home.bible.verse.prayer.R.id.description_edit_text, 5);
        sViewsWithIds.put(com.home.bible.verse.prayer.R.id.choose_image_text_view, 6);
        sViewsWithIds.put(com.home.bible.verse.prayer.R.id.save_plan_button, 7);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public BottomSheetSaveReadingPlanBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: the root, imageRv at 1 and the six ids listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private BottomSheetSaveReadingPlanBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[6]
            , (com.google.android.material.textfield.TextInputEditText) bindings[5]
            , (com.google.android.material.textfield.TextInputLayout) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (com.google.android.material.button.MaterialButton) bindings[7]
            , (com.google.android.material.textfield.TextInputEditText) bindings[3]
            , (com.google.android.material.textfield.TextInputLayout) bindings[2]
            );
        this.imageRv.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-invalidate bit; 0x1 is the adapter bit, set by setPhotosAdapter.
                mDirtyFlags = 0x4L;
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
        // 14 and 22 are the binding ids of the two variables; any other id returns false so the
        // caller knows the value was not accepted.
        if (14 == variableId) {
            setPhotosAdapter((com.belmerix.common_library.databinding.adapter.MultiTypeDataBoundAdapter) variable);
        }
        else if (22 == variableId) {
            setViewModel((com.belmerix.launcher3.createyourownplan.PlanItineraryViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPhotosAdapter(@Nullable com.belmerix.common_library.databinding.adapter.MultiTypeDataBoundAdapter PhotosAdapter) {
        // The adapter is stored before the flag is raised, so the scheduled pass reads the new
        // adapter.
        this.mPhotosAdapter = PhotosAdapter;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.belmerix.launcher3.createyourownplan.PlanItineraryViewModel ViewModel) {
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    protected void executeBindings() {
        // Copies and clears the flags under the lock, so a setter running during binding sets
        // fresh bits for the next pass instead of having them lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.belmerix.common_library.databinding.adapter.MultiTypeDataBoundAdapter photosAdapter = mPhotosAdapter;
        // 0x5 covers both the adapter bit and the invalidate bit. On the first pass the flags are
        // 0x4, and 0x4 & 0x5 = 0x4, so the adapter is assigned even if it is still null.
        if ((dirtyFlags & 0x5L) != 0) {
            this.imageRv.setAdapter(photosAdapter);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): photosAdapter
        flag 2 (0x4L): null
    flag mapping end*/
}
