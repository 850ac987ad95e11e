/*
 * Binds the search screen layout to a SearchViewModel and to two LiveData values it exposes:
 * status and the loading flag. Setting the view model marks bit 0x4. executeBindings registers
 * each LiveData as observed field 0 or 1, and a change comes back through onFieldChange, which
 * marks bit 0x1 or 0x2 and requests a rebind. Each pass takes and clears the flags, re-reads only
 * the affected LiveData, shows the progress view while loading and passes the status to the status
 * view. Bit 0x8 is the full refresh set by invalidateAll.
 */
package app.games;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.garvolor.casts.lib.R;
import com.garvolor.casts.lib.ui.search.SearchViewModel;
import com.garvolor.casts.mediaplayer.network.PodcastApiStatus;
import com.google.android.material.appbar.AppBarLayout;

public class PodcastFragmentSearchBinding extends PodcastFragmentSearchBindingBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Four views are located by id into slots 3 to 6; slots 1 and 2 are found without an id
        // entry here.
        sViewsWithIds.put(R.id.h, 3);
        sViewsWithIds.put(R.id.w1, 4);
        sViewsWithIds.put(R.id.r, 5);
        sViewsWithIds.put(R.id.m1, 6);
    }

    private final RelativeLayout mboundView0;

    /**
     * Every bit is set until the constructor's invalidateAll resets the flags to 0x8.
     */
    private long mDirtyFlags = -1;

    public PodcastFragmentSearchBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private PodcastFragmentSearchBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed fields, matching localFieldId 0 for status and 1 for
        // isLoading in onFieldChange.
        super(bindingComponent, root, 2
                , (AppBarLayout) bindings[3]
                , (SearchView) bindings[5]
                , (FrameLayout) bindings[2]
                , (RecyclerView) bindings[6]
                , (ImageView) bindings[1]
                , (Toolbar) bindings[4]
        );
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.progressView.setTag(null);
        this.statusView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only the full-refresh bit remains; every mask in executeBindings includes 0x8, so
            // all views update.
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // searchViewModel is the only variable in this layout, and any other id returns false.
        if (BR.searchViewModel == variableId) {
            setSearchViewModel((SearchViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setSearchViewModel(@Nullable SearchViewModel SearchViewModel) {
        this.mSearchViewModel = SearchViewModel;
        synchronized (this) {
            // Bit 0x4 is part of both the 0xd and 0xe masks, so a new view model re-reads and
            // re-registers both LiveData values.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.searchViewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The field id tells which registered LiveData changed; any other id returns false and
        // causes no rebind.
        switch (localFieldId) {
            case 0 :
                return onStatusChanged((LiveData<PodcastApiStatus>) object, fieldId);
            case 1 :
                return onLoadingChanged((MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onStatusChanged(LiveData<PodcastApiStatus> SearchViewModelGetStatus, int fieldId) {
        // Only a whole-value change (BR._all) marks the status bit; returning true requests a
        // rebind.
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onLoadingChanged(MutableLiveData<Boolean> SearchViewModelIsLoading, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Reading and clearing under one lock means a LiveData change that arrives during this
            // pass re-marks its bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SearchViewModel searchViewModel = mSearchViewModel;

        int searchViewModelIsLoadingViewVISIBLEViewGONE = 0;
        LiveData<PodcastApiStatus> searchViewModelGetStatus = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> searchViewModelIsLoading = null;
        boolean searchViewModelIsLoadingGetValue = false;
        java.lang.Boolean searchViewModelIsLoadingValue = null;
        com.garvolor.casts.mediaplayer.network.PodcastApiStatus searchViewModelGetStatusGetValue = null;

        // 0xf covers any of the four input bits. 0xd is status, view model or full refresh, and
        // 0xe is loading, view model or full refresh. For example, a new status value sets only
        // 0x1, so the loading branch and the progress view are skipped.
        if ((dirtyFlags & 0xfL) != 0) {

            if ((dirtyFlags & 0xdL) != 0) {

                if (searchViewModel != null) {
                    // read SearchViewModel.getStatus
                    searchViewModelGetStatus = searchViewModel.getStatus();
                }
                // Called even with a null LiveData, so swapping the view model detaches the
                // observer from the old status LiveData.
                updateLiveDataRegistration(0, searchViewModelGetStatus);


                if (searchViewModelGetStatus != null) {
                    // read SearchViewModel.getStatus.getValue()
                    searchViewModelGetStatusGetValue = searchViewModelGetStatus.getValue();
                }
            }
            if ((dirtyFlags & 0xeL) != 0) {

                if (searchViewModel != null) {
                    // read SearchViewModel.isLoading
                    searchViewModelIsLoading = searchViewModel.isLoading();
                }
                // Registers the loading LiveData as field 1, so its changes arrive at
                // onLoadingChanged.
                updateLiveDataRegistration(1, searchViewModelIsLoading);


                // safeUnbox turns a missing or null loading value into false, so with no view
                // model or no value the progress view is hidden.
                if (searchViewModelIsLoading != null) {
                    // read SearchViewModel.isLoading.getValue()
                    searchViewModelIsLoadingValue = searchViewModelIsLoading.getValue();
                }


                // read ViewDataBinding.safeUnbox(SearchViewModel.isLoading.getValue())
                searchViewModelIsLoadingGetValue = ViewDataBinding.safeUnbox(searchViewModelIsLoadingValue);
                // Records the branch only in the local copy, as 0x20 for visible and 0x10 for
                // gone; the view updates below test only the lower bits.
                if((dirtyFlags & 0xeL) != 0) {
                    if(searchViewModelIsLoadingGetValue) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }


                    // read ViewDataBinding.safeUnbox(SearchViewModel.isLoading.getValue()) ? View.VISIBLE : View.GONE
                    searchViewModelIsLoadingViewVISIBLEViewGONE = ((searchViewModelIsLoadingGetValue) ? (View.VISIBLE) : (View.GONE));
            }
        }
        if ((dirtyFlags & 0xeL) != 0) {

            this.progressView.setVisibility(searchViewModelIsLoadingViewVISIBLEViewGONE);
        }
        // A null view model or null status value still reaches bindStatus, as null.
        if ((dirtyFlags & 0xdL) != 0) {

            ViewBindingAdapters.bindStatus(this.statusView, searchViewModelGetStatusGetValue);
        }
    }
    /* flag mapping
        flag 0 (0x1L): searchViewModel.status
        flag 1 (0x2L): searchViewModel.isLoading
        flag 2 (0x4L): searchViewModel
        flag 3 (0x8L): null
        flag 4 (0x10L): searchViewModel.isLoading.getValue() ? View.VISIBLE : View.GONE
        flag 5 (0x20L): searchViewModel.isLoading.getValue() ? View.VISIBLE : View.GONE
    flag mapping end*/
}
