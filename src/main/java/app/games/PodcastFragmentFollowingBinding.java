/*
 * Binds a following-list layout to a FollowingViewModel. It observes the model's status and items
 * LiveData, shows the empty-state layout when the item list is empty, and passes the status value
 * to ViewBindingAdapters.bindStatus for the status image. Each change sets a bit in mDirtyFlags
 * under the instance lock and requests a rebind. executeBindings later takes and clears those
 * flags and updates only the views whose inputs changed.
 */
package app.games;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class PodcastFragmentFollowingBinding extends FollowingFragmentBindingBase {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Views found by ID go to binding slots 3, 4 and 5; slots 0 to 2 hold the root, the status
        // image and the empty layout, whose tags the constructor resets.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.garvolor.casts.lib.R.id.h, 3);
        sViewsWithIds.put(com.garvolor.casts.lib.R.id.w1, 4);
        sViewsWithIds.put(com.garvolor.casts.lib.R.id.y, 5);
    }

    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Starts with every bit set, so nothing counts as clean before the constructor calls
     * invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public PodcastFragmentFollowingBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View view) {
        // 6 is the number of binding slots, indices 0 to 5, that the private constructor casts
        // into views.
        this(bindingComponent, view, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, view, 6, sIncludes, sViewsWithIds));
    }
    private PodcastFragmentFollowingBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the count of observed fields, matching local IDs 0 (status) and 1 (items) used by
        // onFieldChange and updateLiveDataRegistration.
        super(bindingComponent, root, 2
                , (com.google.android.material.appbar.AppBarLayout) bindings[3]
                , (androidx.recyclerview.widget.RecyclerView) bindings[5]
                , (android.widget.LinearLayout) bindings[2]
                , (android.widget.ImageView) bindings[1]
                , (androidx.appcompat.widget.Toolbar) bindings[4]
        );
        this.emptyLayout.setTag(null);
        this.statusImage.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit layout: 0x1 means the status LiveData changed, 0x2 the items LiveData, 0x4 the
            // view model was replaced, and 0x8 a full rebind. Assigning 0x8 drops the other
            // pending bits, because 0x8 already lies in both masks 0xd and 0xe.
            mDirtyFlags = 0x8L;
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other variable ID returns false and leaves the binding untouched.
        if (BR.viewModel == variableId) {
            setViewModel((com.garvolor.casts.lib.ui.following.FollowingViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.garvolor.casts.lib.ui.following.FollowingViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        // Bit 0x4 lies in both masks 0xd and 0xe, so the next executeBindings re-reads status and
        // items from the new model and moves both LiveData registrations to it.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local IDs match the slots passed to updateLiveDataRegistration; returning true tells the
        // base class a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onStatusChanged((androidx.lifecycle.LiveData<com.garvolor.casts.mediaplayer.network.PodcastApiStatus>) object, fieldId);
            case 1 :
                return onListChanged((androidx.lifecycle.LiveData<java.util.List<com.garvolor.casts.lib.MediaItemData>>) object, fieldId);
        }
        return false;
    }
    private boolean onStatusChanged(androidx.lifecycle.LiveData<com.garvolor.casts.mediaplayer.network.PodcastApiStatus> liveData, int fieldId) {
        // Only a whole-value change (BR._all) sets the status bit; any other field ID returns
        // false and causes no rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onListChanged(androidx.lifecycle.LiveData<java.util.List<com.garvolor.casts.lib.MediaItemData>> liveData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Flags are read and cleared in one locked step, so a change that arrives during this
            // pass sets fresh bits and gets its own rebind instead of being lost.
            mDirtyFlags = 0;
        }
        int emptyLayoutVisibility = 0;
        java.util.List<com.garvolor.casts.lib.MediaItemData> viewModelItemsValue = null;
        com.garvolor.casts.lib.ui.following.FollowingViewModel viewModel = this.viewModel;
        com.garvolor.casts.mediaplayer.network.PodcastApiStatus viewModelStatusValue = null;

        if ((dirtyFlags & 0xfL) != 0) {

            // 0xd is 0x1 plus 0x4 plus 0x8; a status-only change (0x1) runs this block but skips
            // the items block, since 0x1 & 0xe is 0.
            if ((dirtyFlags & 0xdL) != 0) {
                androidx.lifecycle.LiveData<com.garvolor.casts.mediaplayer.network.PodcastApiStatus> viewModelStatus = null;
                if (viewModel != null) {
                    viewModelStatus = viewModel.getStatus();
                }
                // With no view model this passes null for slot 0, which clears that slot's
                // registration.
                updateLiveDataRegistration(0, viewModelStatus);

                if (viewModelStatus != null) {
                    viewModelStatusValue = viewModelStatus.getValue();
                }
            }

            if ((dirtyFlags & 0xeL) != 0) {
                androidx.lifecycle.LiveData<java.util.List<com.garvolor.casts.lib.MediaItemData>> viewModelItems = null;
                if (viewModel != null) {
                    viewModelItems = viewModel.getItems();
                }
                updateLiveDataRegistration(1, viewModelItems);

                if (viewModelItems != null) {
                    viewModelItemsValue = viewModelItems.getValue();
                }

                // A null list, or no view model, leaves this false, so the empty layout gets GONE.
                boolean viewModelItemsValueIsEmpty = false;
                if (viewModelItemsValue != null) {
                    viewModelItemsValueIsEmpty = viewModelItemsValue.isEmpty();
                }
                if((dirtyFlags & 0xeL) != 0) {
                    if(viewModelItemsValueIsEmpty) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }

                // the empty-state layout is only shown while the list is empty
                emptyLayoutVisibility = ((viewModelItemsValueIsEmpty) ? (View.VISIBLE) : (View.GONE));
            }
        }
        // Views are written under the same masks as the reads above, so an items-only change never
        // calls bindStatus.
        if ((dirtyFlags & 0xeL) != 0) {
            this.emptyLayout.setVisibility(emptyLayoutVisibility);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // When there is no view model or no status value, null is passed on to bindStatus.
            ViewBindingAdapters.bindStatus(this.statusImage, viewModelStatusValue);
        }
    }
}
