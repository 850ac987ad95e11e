/*
 * Data binding for a FrameLayout holding a status image, a media RecyclerView and a button, driven
 * by the status, mediaItems and viewModel variables. Each setter stores its value in an inherited
 * field, sets its dirty bit and requests a rebind. executeBindings later takes and clears the bits
 * under the lock and updates only the views tied to a dirty bit, with 0x8 meaning invalidate all.
 * setVariable routes generic ids to the typed setters.
 */
package app.games;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garvolor.casts.lib.MediaItemData;
import com.garvolor.casts.mediaplayer.network.PodcastApiStatus;

import java.util.List;

public class PodcastFragmentDiscoverGenreShowsBinding extends ItemBindingBase {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    private ClickHandler mClickHandler;
    @NonNull
    private final FrameLayout mContainer;
    @NonNull
    private final Button mboundView2;

    public PodcastFragmentDiscoverGenreShowsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The bindings array has four slots: 0 for the root, 1 for the status image, 2 for the
        // media list and 3 for the button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private long mDirtyFlags = -1;
    private PodcastFragmentDiscoverGenreShowsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (RecyclerView) bindings[2]
            , (ImageView) bindings[1]
            );

        mContainer = (FrameLayout) bindings[0];
        mContainer.setTag(null);

        mboundView2 = (Button) bindings[3];
        mboundView2.setTag(null);
        mediaList.setTag(null);
        statusImage.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Every mask in executeBindings (0xa, 0xc, 0x9) includes 0x8, so the next pass rebinds
            // every view.
            mDirtyFlags = 0x8L;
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
        // Unknown ids leave this false, telling the caller the variable is not part of this
        // layout. A value of the wrong type for a known id fails its cast.
        boolean variableSet = true;
        if (BR.status == variableId) {
            setStatus((PodcastApiStatus) variable);
        }
        else if (BR.mediaItems == variableId) {
            setMediaItems((List<MediaItemData>) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((PlaybackPresenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setStatus(@Nullable PodcastApiStatus Status) {
        this.mStatus = Status;
        synchronized(this) {
            // Setting status marks only 0x1, so the next pass rebinds just the status image: 0x1 &
            // 0x9 is non-zero, while 0x1 & 0xa and 0x1 & 0xc are zero.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.status);
        super.requestRebind();
    }
    public void setMediaItems(@Nullable List<MediaItemData> MediaItems) {
        this.mMediaItems = MediaItems;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.mediaItems);
        super.requestRebind();
    }
    public void setViewModel(@Nullable PlaybackPresenter ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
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
            // Reading and clearing the flags together under the lock means a setter running after
            // this point sets a fresh bit and causes another pass, so its change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PodcastApiStatus status = mStatus;
        android.view.View.OnClickListener viewModelOnClick = null;
        java.util.List<MediaItemData> mediaItems = mMediaItems;
        PlaybackPresenter viewModel = mViewModel;
        int mediaItemsVisibility = 0;

        // Mask 0xa pairs mediaItems with invalidate all. A null list counts as not empty, so the
        // button stays VISIBLE; an empty list hides it with GONE.
        if ((dirtyFlags & 0xaL) != 0) {
            // read mediaItems.isEmpty()
            boolean mediaItemsIsEmpty = false;
            if (mediaItems != null) {
                // read mediaItems.isEmpty()
                mediaItemsIsEmpty = mediaItems.isEmpty();
            }
            if((dirtyFlags & 0xaL) != 0) {
                if(mediaItemsIsEmpty) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
            // read mediaItems.isEmpty() ? View.GONE : View.VISIBLE
            mediaItemsVisibility = ((mediaItemsIsEmpty) ? (View.GONE) : (View.VISIBLE));
        }
        // Mask 0xc pairs viewModel with invalidate all. With a null view model the listener stays
        // null and the button's click listener is cleared. Otherwise one lazily created
        // ClickHandler is reused with the current presenter.
        if ((dirtyFlags & 0xcL) != 0) {
            if (viewModel != null) {
                ClickHandler clickHandler = mClickHandler;
                if (clickHandler == null) {
                    clickHandler = new ClickHandler();
                    mClickHandler = clickHandler;
                }
                viewModelOnClick = clickHandler.withPresenter(viewModel);
            }

            mboundView2.setOnClickListener(viewModelOnClick);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            this.mboundView2.setVisibility(mediaItemsVisibility);
            ViewBindingAdapters.bindMediaItems(this.mediaList, mediaItems);
        }
        // Mask 0x9 pairs status with invalidate all, so list or view-model changes alone never
        // touch the status image.
        if ((dirtyFlags & 0x9L) != 0) {
            ViewBindingAdapters.bindStatus(this.statusImage, status);
        }
    }
    /**
     * Forwards button clicks to the presenter's onButtonClick. withPresenter returns null for a
     * null presenter, so no listener is set, and returns the same instance otherwise.
     */
    public static class ClickHandler implements android.view.View.OnClickListener{
        private PlaybackPresenter presenter;
        public ClickHandler withPresenter(PlaybackPresenter presenter) {
            this.presenter = presenter;
            return this.presenter == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) { 
            this.presenter.onButtonClick(arg0);
        }
    }
    // flag mapping
        // flag 0 (0x1L): status
        // flag 1 (0x2L): mediaItems
        // flag 2 (0x4L): viewModel
        // flag 3 (0x8L): invalidate all
        // flag 4 (0x10L): mediaItems is empty
        // flag 5 (0x20L): mediaItems is not empty
    // flag mapping end
}
