/*
 * Wires the Amen button in this layout to a DevotionalItemCallbacks object. The constructor takes
 * the root frame and the button from mapBindings and flags an initial bind, and executeBindings
 * attaches the click listener during that first pass. Clicks go through mCallback1 to
 * _internalCallbackOnClick, which reads whatever callbacks are set at that moment, so replacing
 * the callbacks never needs the listener attached again. The methods read and write the dirty
 * flags only under the binding's own monitor.
 */
package com.android.launcher3.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.belmerix.common_library.BR;

/**
 * Binding of devotional_article_button: the Amen button (binding_1) calls
 * listItemCallbacks.onAmenClicked.
 */
public class DevotionalArticleButtonBindingImpl extends DevotionalArticleButtonBinding implements com.android.launcher3.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public DevotionalArticleButtonBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a two-slot array: slot 0 is the root and slot 1 is the view tagged
        // binding_1, which the private constructor casts to the button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private DevotionalArticleButtonBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[1]
            );
        this.amenButton.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // It is built with this binding as its Listener and source id 1, and it is the object
        // executeBindings hands to setOnClickListener.
        mCallback1 = new com.android.launcher3.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning instead of OR-ing drops a pending 0x1 bit, which does no harm because
                // executeBindings tests only 0x2.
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
        if (BR.listItemCallbacks == variableId) {
            setListItemCallbacks((app.games.DevotionalItemCallbacks) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setListItemCallbacks(@Nullable app.games.DevotionalItemCallbacks ListItemCallbacks) {
        this.mListItemCallbacks = ListItemCallbacks;
        synchronized(this) {
            // Bit 0x1 alone causes no view update in executeBindings, because the click path reads
            // mListItemCallbacks directly when a click arrives.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.listItemCallbacks);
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
            // Copying and clearing happen together under the lock, so a setter that runs while
            // this pass works sets a fresh bit for the next pass instead of losing it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x2L) != 0) {
            this.amenButton.setOnClickListener(mCallback1);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Reading the field into a local once makes the null check and the call see the same
        // object; with no callbacks set, the click is ignored.
        app.games.DevotionalItemCallbacks listItemCallbacks = mListItemCallbacks;
        if (listItemCallbacks != null) {
            listItemCallbacks.onAmenClicked(callbackArg_0);
        }
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): listItemCallbacks
        flag 1 (0x2L): null
    flag mapping end*/
}
