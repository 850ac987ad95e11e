/*
 * Binds one control-list row. setListItemData observes the UiControlModel at slot 0 and sets bit
 * 0x1, and setListItemClickCallback sets 0x2. executeBindings writes the image and title when 0x1
 * or the invalidate bit 0x4 is set, and attaches the root click listener only under 0x4. A click
 * on the root goes through mCallback2 to _internalCallbackOnClick, which reads the callback and
 * data at click time and passes them on together with the clicked view.
 */
package com.belmerix.common_library.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belmerix.common_library.BR;

public class LayoutControlListItemBindingImpl extends LayoutControlListItemBinding implements com.belmerix.common_library.generated.callback.OnClickListener.Listener {

    /**
     * Neither includes nor id-only views exist here, so every bound view is found by its layout
     * tag.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    public LayoutControlListItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 slots: the root ConstraintLayout at 0, the image at 1 and the title at 2, which match
        // the casts below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private LayoutControlListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 local field: the UiControlModel, registered at id 0 in setListItemData and dispatched
        // as case 0 in onFieldChange.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.imgImage.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.txtTitle.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new com.belmerix.common_library.generated.callback.OnClickListener(this, 1);
        // Runs after mCallback2 is built, because the 0x4 pass that this schedules attaches that
        // listener to the root.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is in both masks, 0x5 and 0x4, so full invalidation rewrites the image and
                // title and reattaches the click listener.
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
        if (BR.listItemClickCallback == variableId) {
            setListItemClickCallback((com.belmerix.common_library.share.fragments.ControlItemCallback) variable);
        }
        else if (BR.listItemData == variableId) {
            setListItemData((com.belmerix.common_library.share.data.models.UiControlModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setListItemData(@Nullable com.belmerix.common_library.share.data.models.UiControlModel ListItemData) {
        // Moves the slot-0 change listener from the previous model to this one; a null model only
        // removes the old listener. This way, later notifications from the model reach
        // onFieldChange.
        updateRegistration(0, ListItemData);
        this.mListItemData = ListItemData;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.listItemData);
        super.requestRebind();
    }
    @Override
    public void setListItemClickCallback(@Nullable com.belmerix.common_library.share.fragments.ControlItemCallback ListItemClickCallback) {
        // No view reads the callback during binding. The click handler reads this field when a
        // click happens, so a new callback takes effect on the next click.
        this.mListItemClickCallback = ListItemClickCallback;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.listItemClickCallback);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeListItemData((com.belmerix.common_library.share.data.models.UiControlModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeListItemData(com.belmerix.common_library.share.data.models.UiControlModel ListItemData, int fieldId) {
        // Only a whole-object notification (BR._all) marks the row dirty. A notification for a
        // single property id returns false and does not refresh the row.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Example: a new model sets 0x1, so 0x5 hits and the image and title are rewritten, while 0x4
     * misses and the click listener stays as it is.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Both values are ints. TextView.setText(int) treats the title as a string resource id,
        // and with a null listItemData both stay 0.
        int androidxDatabindingViewDataBindingSafeUnboxListItemDataImage = 0;
        com.belmerix.common_library.share.data.models.UiControlModel listItemData = mListItemData;
        int androidxDatabindingViewDataBindingSafeUnboxListItemDataTitle = 0;

        if ((dirtyFlags & 0x5L) != 0) {

                if (listItemData != null) {
                    // read listItemData.image
                    androidxDatabindingViewDataBindingSafeUnboxListItemDataImage = (listItemData).getImage();
                    // read listItemData.title
                    androidxDatabindingViewDataBindingSafeUnboxListItemDataTitle = (listItemData).getTitle();
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            com.belmerix.common_library.databinding.BindingsKt.setImage(this.imgImage, androidxDatabindingViewDataBindingSafeUnboxListItemDataImage);
            this.txtTitle.setText(androidxDatabindingViewDataBindingSafeUnboxListItemDataTitle);
        }
        // The listener is attached only on full invalidation, which happens once from the
        // constructor and again on each call to invalidateAll.
        if ((dirtyFlags & 0x4L) != 0) {

            this.mboundView0.setOnClickListener(mCallback2);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // listItemClickCallback
        com.belmerix.common_library.share.fragments.ControlItemCallback listItemClickCallback = mListItemClickCallback;
        // listItemData
        com.belmerix.common_library.share.data.models.UiControlModel listItemData = mListItemData;
        // listItemClickCallback != null
        boolean listItemClickCallbackJavaLangObjectNull = false;



        // With no callback set the click is dropped. listItemData is forwarded as it is, even when
        // it is null.
        listItemClickCallbackJavaLangObjectNull = (listItemClickCallback) != (null);
        if (listItemClickCallbackJavaLangObjectNull) {


            listItemClickCallback.itemClicked(listItemData, callbackArg_0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): listItemData
        flag 1 (0x2L): listItemClickCallback
        flag 2 (0x4L): all bindings invalidated
    flag mapping end*/
}
