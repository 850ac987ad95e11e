/*
 * Data-binding implementation for a ConstraintLayout holding a RecyclerView and two TextViews.
 * Setters store a variable, set a bit in dirtyFlags and request a rebind. executeBindings later
 * takes and clears those bits under the object's lock, pushes mediaItems into the list and sets a
 * click listener on actionText. Bit 0x1 marks item, 0x4 marks mediaItems and 0x8 marks a full
 * invalidation. setStatus marks nothing, so a status change alone never causes a rebind.
 */
package app.games;

import android.util.SparseIntArray;
import android.view.View;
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

public class PodcastFragmentDiscoverTrendingShowsBinding extends TrendingShowsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    static {
        // Maps the view with id Z0 to index 3 of the bindings array, which is the second TextView
        // handed to the superclass.
        viewsWithIds.put(R.id.Z0, 3);
    }
    @NonNull
    private final ConstraintLayout rootLayout;
    private ItemClickListener clickListener;

    /**
     * Starts at -1, with every bit set, until invalidateAll in the constructor narrows it to 0x8.
     */
    private long dirtyFlags = -1;

    public PodcastFragmentDiscoverTrendingShowsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includes, viewsWithIds));
    }

    private PodcastFragmentDiscoverTrendingShowsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (RecyclerView) bindings[2]
                , (TextView) bindings[3]
                , (TextView) bindings[1]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.recyclerView.setTag(null);
        this.actionText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void setItem(@Nullable ClickHandler item) {
        this.item = item;
        // The flag is changed under the same lock that executeBindings uses to read and clear the
        // flags, so no bit is lost between the two.
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    public void setMediaItems(@Nullable List<MediaItemData> mediaItems) {
        this.mediaItems = mediaItems;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.mediaItems);
        super.requestRebind();
    }

    /**
     * Only stores the value: it sets no dirty bit and requests no rebind, and executeBindings
     * never reads status.
     */
    public void setStatus(@Nullable PodcastApiStatus status) {
        this.status = status;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.item == variableId) {
            setItem((ClickHandler) variable);
        }
        else if (BR.status == variableId) {
            setStatus((PodcastApiStatus) variable);
        }
        else if (BR.mediaItems == variableId) {
            setMediaItems((List<MediaItemData>) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes a snapshot of the flags and zeroes them together, so a setter running during this
        // pass marks work for the next pass.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ClickHandler item = this.item;
        List<MediaItemData> mediaItems = this.mediaItems;

        ItemClickListener itemListener = null;
        // 0x9 means item (0x1) or invalidation (0x8). After setMediaItems alone the flags are 0x4,
        // so this test fails and the listener on actionText is left as it was.
        if ((dirtyFlags & 0x9L) != 0) {
            // read item != null
            boolean hasItem = (item) != (null);

            if (hasItem) {
                // One ItemClickListener is created lazily and reused, pointed at the current item
                // on each pass.
                if (clickListener == null) {
                    clickListener = new ItemClickListener();
                }
                itemListener = clickListener.withItem(item);
            }
        }
        // 0xc means mediaItems (0x4) or invalidation (0x8).
        if ((dirtyFlags & 0xcL) != 0) {
            ViewBindingAdapters.bindMediaItems(this.recyclerView, mediaItems);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            // itemListener is still null when item is null, which removes any earlier listener
            // from actionText.
            this.actionText.setOnClickListener(itemListener);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The flag is assigned rather than ORed, because 0x8 alone already triggers every
                // branch of executeBindings.
                dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // Listener Stub Implementations
    public static class ItemClickListener implements View.OnClickListener {
        private ClickHandler item;

        /**
         * Returns null for a null item, so the result can go straight to setOnClickListener and
         * clear the listener.
         */
        public ItemClickListener withItem(ClickHandler item) {
            this.item = item;
            return (item == null) ? null : this;
        }
        @Override
        public void onClick(View view) {
            item.handleClick(view);
        }
    }
}
