/*
 * Data-binding implementation for a LinearLayout row showing a podcast's artwork, artist and
 * title. setPodcast stores the podcast, sets dirty bit 0x1 and requests a rebind. executeBindings
 * takes and clears the bits under the object's lock, then loads the artwork URL and sets both
 * texts. Bit 0x2 marks a full invalidation, which the constructor sets through invalidateAll. With
 * no id map, the four views come from mapBindings by index.
 */
package app.games;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.garvolor.casts.mediaplayer.network.Podcast;

public class PodcastPopularShowItemBinding extends PopularShowItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds = null;
    @NonNull
    private final LinearLayout rootLayout;

    /**
     * Starts at -1, with every bit set, until the constructor's invalidateAll replaces it with
     * 0x2.
     */
    private long dirtyFlags = -1;

    public PodcastPopularShowItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includes, viewsWithIds));
    }

    private PodcastPopularShowItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ImageView) bindings[1]
                , (TextView) bindings[3]
                , (TextView) bindings[2]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.artworkView.setTag(null);
        this.artistView.setTag(null);
        this.titleView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void setPodcast(@Nullable Podcast podcast) {
        this.podcast = podcast;
        // Set under the lock that executeBindings uses to read and clear the flags.
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.podcast);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.podcast == variableId) {
            setPodcast((Podcast) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected void executeBindings() {
        // Takes a snapshot of the flags and zeroes them together, so changes made during the pass
        // wait for the next one.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        Podcast podcast = this.podcast;
        String podcastArtistName = null;
        String podcastArtworkUrl = null;
        String podcastTitle = null;

        // 0x3 means podcast (0x1) or invalidation (0x2). For example, flags of 0x1 after
        // setPodcast pass this test.
        if ((dirtyFlags & 0x3L) != 0) {


                // A null podcast leaves all three strings null, so the image adapter and both
                // TextViews are still called with null rather than skipped.
                if (podcast != null) {
                    // read podcast.artistName
                    podcastArtistName = podcast.getArtistName();
                    // read podcast.artworkUrl
                    podcastArtworkUrl = podcast.getArtworkUrl100();
                    // read podcast.title
                    podcastTitle = podcast.getTrackName();
                }
        }
        // Uses the same mask as the reads above, so the views are written exactly when fresh
        // values were read.
        if ((dirtyFlags & 0x3L) != 0) {
            ViewBindingAdapters.loadImage(this.artworkView, podcastArtworkUrl);
            TextViewBindingAdapter.setText(this.artistView, podcastArtistName);
            TextViewBindingAdapter.setText(this.titleView, podcastTitle);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the flags rather than ORing them, since 0x2 alone makes
                // executeBindings refresh every view.
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit counts as pending, including the initial -1 before the first pass.
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The superclass was given zero observed fields, so there is never a field change to react
        // to.
        return false;
    }

}
