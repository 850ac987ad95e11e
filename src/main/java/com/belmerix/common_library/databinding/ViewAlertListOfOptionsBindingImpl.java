/*
 * Binds the options-list layout to its adapter variable through a dirty-flag bitmask. Bit 0 marks
 * a changed adapter and bit 1 marks a full invalidation. The setter and invalidateAll set bits
 * under the object's lock and request a rebind. executeBindings later takes and clears all flags,
 * and if either bit was set it gives the current adapter to the RecyclerView. The constructor maps
 * the views, clears their tags and calls invalidateAll, so the first binding pass always sets the
 * adapter.
 */
package com.belmerix.common_library.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belmerix.common_library.BR;
import com.belmerix.common_library.databinding.adapter.MultiTypeDataBoundAdapter;

public class ViewAlertListOfOptionsBindingImpl extends ViewAlertListOfOptionsBinding {
    
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    
    /**
     * Starts with every bit set, but the constructor replaces this with 2 through invalidateAll.
     */
    private long mDirtyFlags = -1L;
    
    public ViewAlertListOfOptionsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
                                             @NonNull View root) {
        // Collects 2 views: index 0 is the root ConstraintLayout and index 1 is the RecyclerView,
        // which the private constructor casts in that order.
        this(bindingComponent, root,
            androidx.databinding.ViewDataBinding.mapBindings(
                bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    
    private ViewAlertListOfOptionsBindingImpl(
        androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(
            bindingComponent, root, 0
            ,(androidx.recyclerview.widget.RecyclerView) bindings[1]);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The layout tags used to locate these views are cleared once the views have been mapped.
        this.mboundView0.setTag(null);
        this.recyclerOptions.setTag(null);
        // Stores this binding on the root view so a later lookup on that view returns the same
        // binding.
        setRootTag(root);
        invalidateAll();
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 2 drops bit 0, but nothing is lost: executeBindings tests the mask 0x3, so
            // bit 1 alone still re-applies the adapter.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Any other variable id returns false, which tells the caller that this layout has no such
        // variable.
        if (BR.optionsAdapter == variableId) {
            setOptionsAdapter((com.belmerix.common_library.databinding.adapter.MultiTypeDataBoundAdapter) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
    
    @Override
    public void setOptionsAdapter(@Nullable MultiTypeDataBoundAdapter OptionsAdapter) {
        this.mOptionsAdapter = OptionsAdapter;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers of the bindable property are told first, then requestRebind schedules
        // executeBindings.
        notifyPropertyChanged(BR.optionsAdapter);
        super.requestRebind();
    }
    
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, since the local field count is 0, so there is never a
        // change to react to.
        return false;
    }
    
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The flags are read and reset together under the lock, so a setter that runs during
            // this pass leaves its bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MultiTypeDataBoundAdapter optionsAdapter = mOptionsAdapter;
        
        // For example, after invalidateAll, dirtyFlags is 2 and 2 & 3 is 2, so setAdapter runs and
        // passes the adapter even if it is null.
        if ((dirtyFlags & 0x3L) != 0) {
            this.recyclerOptions.setAdapter(optionsAdapter);
        }
    }
    /* flag mapping
        flag 0 (0x1L): optionsAdapter
        flag 1 (0x2L): null
    flag mapping end*/
}
