/*
 * Binds a popular-podcasts item layout to three variables: a PlaybackPresenter, a PodcastApiStatus
 * and a list of MediaItemData. Each setter stores its value, sets its bit in mDirtyFlags under the
 * object lock and requests a rebind. executeBindings then takes and clears the bits and updates
 * only the views whose inputs changed: the media list, the status view, and the play button's
 * listener, which forwards clicks to onPlayClick. Bit 0x8 means a full refresh and is part of
 * every mask.
 */
package app.games;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garvolor.casts.lib.MediaItemData;
import com.garvolor.casts.lib.R;
import com.garvolor.casts.mediaplayer.network.PodcastApiStatus;

import java.util.List;

public class PodcastFragmentDiscoverPopularItemBinding extends PodcastFragmentDiscoverPopularItemBindingBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Puts this resource id's view in slot 4, the first view handed to the base constructor;
        // slots 1 to 3 are located without an id entry here.
        sViewsWithIds.put(R.id.Y0, 4);
    }

    private final ConstraintLayout mboundView0;

    /**
     * Starts with every bit set so the binding counts as pending; the constructor's invalidateAll
     * narrows this to 0x8.
     */
    private long mDirtyFlags = -1;
    private ClickHandler mClickHandler;

    public PodcastFragmentDiscoverPopularItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root view in slot 0 and four child views in slots 1 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private PodcastFragmentDiscoverPopularItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (TextView) bindings[4]
                , (RecyclerView) bindings[2]
                , (TextView) bindings[1]
                , (ImageView) bindings[3]
        );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Clears the tags of the bound views once the bindings array is filled.
        this.mboundView0.setTag(null);
        this.recyclerView.setTag(null);
        this.playButton.setTag(null);
        this.statusView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the flags instead of OR-ing them in, since 0x8 alone already selects every
            // update in executeBindings.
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
        // Any id this layout does not declare returns false. A value of the wrong type fails its
        // cast with ClassCastException.
        if (BR.viewModel == variableId) {
            setViewModel((PlaybackPresenter) variable);
        } else if (BR.status == variableId) {
            setStatus((PodcastApiStatus) variable);
        } else if (BR.mediaItems == variableId) {
            setMediaItems((List<MediaItemData>) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public void setViewModel(@Nullable PlaybackPresenter ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // Bit 0x1 marks the presenter; mask 0x9 in executeBindings picks up either this bit or
            // a full refresh.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    public void setStatus(@Nullable PodcastApiStatus Status) {
        this.mStatus = Status;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.status);
        super.requestRebind();
    }

    public void setMediaItems(@Nullable List<MediaItemData> MediaItems) {
        this.mMediaItems = MediaItems;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.mediaItems);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Reading and clearing in one locked step means a setter that runs during the pass
            // re-marks its bit for the next pass instead of losing it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PlaybackPresenter viewModel = mViewModel;
        PodcastApiStatus status = mStatus;
        List<MediaItemData> mediaItems = mMediaItems;

        ClickHandler viewModelOnClickListener = null;

        // One ClickHandler per binding is reused and pointed at the current presenter. With a null
        // presenter the listener stays null, and the button's listener is cleared below.
        if ((dirtyFlags & 0x9L) != 0) {


                if (viewModel != null) {
                    ClickHandler clickHandler = mClickHandler;
                    if (clickHandler == null) {
                        clickHandler = new ClickHandler();
                        mClickHandler = clickHandler;
                    }
                    viewModelOnClickListener = clickHandler.withModel(viewModel);
                }
        }
        // 0xc is mediaItems (0x4) or a full refresh, and 0xa is status (0x2) or a full refresh.
        // For example, after only setStatus the flags are 0x2, so only the status view updates.
        if ((dirtyFlags & 0xcL) != 0) {
            ViewBindingAdapters.bindMediaItems(this.recyclerView, mediaItems);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            this.playButton.setOnClickListener(viewModelOnClickListener);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            ViewBindingAdapters.bindStatus(this.statusView, status);
        }
    }
    // Listener Stub Implementations
    public static class ClickHandler implements android.view.View.OnClickListener {
        private PlaybackPresenter model;

        /**
         * Returns itself only for a non-null model, so a null model yields a null listener and
         * onClick is never reached without a model.
         */
        public ClickHandler withModel(PlaybackPresenter model) {
            this.model = model;
            return (model == null) ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            this.model.onPlayClick(arg0);
        }
    }

    // flag mapping
    // flag 0 (0x1L): viewModel
    // flag 1 (0x2L): status
    // flag 2 (0x4L): mediaItems
    // flag 3 (0x8L): null
}
