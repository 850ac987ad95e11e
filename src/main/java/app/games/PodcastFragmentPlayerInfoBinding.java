/*
 * Binds a PlayerViewModel to six views mapped from the inflated layout, pushing a palette colour
 * into the root layout's background and four metadata strings into text views. The LiveData
 * callbacks, setViewModel and invalidateAll record changes as bits in dirtyFlags under a lock.
 * executeBindings then takes and clears those bits in one step and refreshes only the groups they
 * select. Field ids 0 and 1 tie onFieldChange to the LiveData registrations made in
 * executeBindings.
 */
package app.games;

import android.text.Spanned;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.palette.graphics.Palette;

public class PodcastFragmentPlayerInfoBinding extends BindingBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDED_LAYOUTS = null;
    @Nullable
    private static final SparseIntArray SPARSE_IDS = null;
    /**
     * Bit 1 means the palette LiveData changed, 2 the metadata LiveData changed, 4 the view model
     * was replaced, and 8 a full rebind was requested. The -1 set at construction marks everything
     * dirty.
     */
    private long dirtyFlags;
    @NonNull
    private final ScrollView scrollView;
    @NonNull
    private final ConstraintLayout rootLayout;

    public PodcastFragmentPlayerInfoBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        // 6 is the number of views to map: index 0 is the scroll view, 1 the root layout, and 2 to
        // 5 the four TextViews handed to BindingBase in the order 4, 5, 2, 3.
        this(component, root, ViewDataBinding.mapBindings(component, root, 6, INCLUDED_LAYOUTS, SPARSE_IDS));
    }

    private PodcastFragmentPlayerInfoBinding(DataBindingComponent component, View root, Object[] objects) {
        // 2 matches the two LiveData field ids, 0 and 1, used with updateLiveDataRegistration
        // below.
        super(component, root, 2, (TextView) objects[4], (TextView) objects[5], (TextView) objects[2], (TextView) objects[3]);
        this.dirtyFlags = -1L;

        scrollView = (ScrollView) objects[0];
        // Clears the tag that was used to find the view during mapping.
        scrollView.setTag(null);

        rootLayout = (ConstraintLayout) objects[1];
        rootLayout.setTag(null);

        ackerText.setTag(null);

        archiveText.setTag(null);

        dateText.setTag(null);

        episodeText.setTag(null);

        setRootTag(root);
        // Sets bit 8 and requests a rebind so the first pass fills every view.
        invalidateAll();
    }

    private boolean onPaletteChanged(LiveData<Palette.Swatch> swatchLiveData, int fieldId) {
        // Only a whole-value change (BR._all) marks bit 1; any other field id returns false and
        // flags nothing.
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelMediaMetadata(LiveData<PlayerViewModel.Metadata> mediaMetadataLiveData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long localDirtyFlags;
        synchronized (this) {
            // Because the flags are read and zeroed under the lock, a change that arrives during
            // this pass sets a fresh bit instead of being cleared by it.
            localDirtyFlags = dirtyFlags;
            dirtyFlags = 0;
        }

        PlayerViewModel mediaViewModel = viewModel;
        int bgColor = 0;
        Spanned summaryText = null;
        String ackerRes = null;
        String archiveRes = null;
        String dateRes = null;

        LiveData<Palette.Swatch> paletteLive;
        Palette.Swatch palette = null;

        // 0xf is any bit. 0xd selects palette, view model or full rebind (1|4|8), and 0xe selects
        // metadata, view model or full rebind (2|4|8), so a new view model re-registers both
        // LiveData values. Example: flags 0x2 pass only the 0xe branch, updating the texts without
        // touching the background.
        if ((0xfL & localDirtyFlags) != 0) {
            if ((localDirtyFlags & 0xdL) != 0) {
                paletteLive = (mediaViewModel != null) ? mediaViewModel.getPaletteSwatch() : null;
                // Registration is redone on each pass so that, after the view model changes,
                // observation moves to the new LiveData or is dropped when it is null.
                updateLiveDataRegistration(0, paletteLive);
                palette = (paletteLive != null) ? paletteLive.getValue() : null;
                // A missing view model, LiveData or swatch gives colour 0, which is transparent.
                bgColor = palette != null ? palette.getRgb() : 0;
            }

            if ((localDirtyFlags & 0xeL) != 0) {
                LiveData<PlayerViewModel.Metadata> mediaLive = (mediaViewModel != null) ? mediaViewModel.getMediaMetadata() : null;
                updateLiveDataRegistration(1, mediaLive);
                PlayerViewModel.Metadata metadata = (mediaLive != null) ? mediaLive.getValue() : null;
                // A null metadata leaves all four texts null, and they are set that way on the
                // views.
                if (metadata != null) {
                    ackerRes = metadata.getHeadline();
                    archiveRes = metadata.getSubtitle();
                    dateRes = metadata.getDetail();
                    summaryText = metadata.getSummary();
                }
            }
        }

        if ((localDirtyFlags & 0xdL) != 0) {
            ViewBindingAdapter.setBackground(this.rootLayout, Converters.convertColorToDrawable(bgColor));
        }

        if ((localDirtyFlags & 0xeL) != 0) {
            TextViewBindingAdapter.setText(this.ackerText, ackerRes);
            TextViewBindingAdapter.setText(this.archiveText, archiveRes);
            TextViewBindingAdapter.setText(this.dateText, dateRes);
            TextViewBindingAdapter.setText(this.episodeText, summaryText);
        }
    }

    @Override
    public void setViewModel(@Nullable PlayerViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 4 selects both branches in executeBindings.
            dirtyFlags |= 4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, since bit 8 alone already selects every branch.
            dirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Ids 0 and 1 are those given to updateLiveDataRegistration for the palette and metadata
        // LiveData.
        switch (localFieldId) {
            case 0:
                return onPaletteChanged((LiveData<Palette.Swatch>) object, fieldId);
            case 1:
                return onChangeViewModelMediaMetadata((LiveData<PlayerViewModel.Metadata>) object, fieldId);
            default:
                return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only BR.viewModel is accepted; any other id changes nothing and returns false.
        if (BR.viewModel == variableId) {
            setViewModel((PlayerViewModel) variable);
            return true;
        }
        return false;
    }
}
