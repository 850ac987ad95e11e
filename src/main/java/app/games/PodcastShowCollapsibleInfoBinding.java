/*
 * Binds a collapsible info layout to a MediaItemData. executeBindings copies the item's
 * description into descriptionText and passes its background color to
 * ViewBindingAdapters.bindBackgroundColor for the root ConstraintLayout. No LiveData is observed,
 * so rebinds happen only when setMediaItem or invalidateAll sets mDirtyFlags and requests one.
 */
package app.games;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class PodcastShowCollapsibleInfoBinding extends MediaItemBindingBase {

    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    private long mDirtyFlags = -1L;

    public PodcastShowCollapsibleInfoBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View view) {
        // 2 slots: index 0 is the root layout and index 1 the description TextView; both static
        // tables are null because no view is looked up by ID or included.
        this(bindingComponent, view, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, view, 2, sIncludes, sViewsWithIds));
    }
    private PodcastShowCollapsibleInfoBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observed fields, which is why onFieldChange has no cases and always returns false.
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[1]
        );
        this.descriptionText.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    /**
     * Declared below the constructors but set in the static block when the class loads, before any
     * instance exists, so mapBindings always sees null here.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit layout: 0x1 means mediaItem was replaced and 0x2 a full rebind; the mask 0x3 in
            // executeBindings covers both.
            mDirtyFlags = 0x2L;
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
        if (BR.mediaItem == variableId) {
            setMediaItem((com.garvolor.casts.lib.MediaItemData) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setMediaItem(@Nullable com.garvolor.casts.lib.MediaItemData MediaItem) {
        this.mediaItem = MediaItem;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.mediaItem);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.garvolor.casts.lib.MediaItemData mediaItem = this.mediaItem;
        java.lang.String mediaItemDescription = null;
        java.lang.Integer mediaItemColor = null;

        if ((dirtyFlags & 0x3L) != 0) {

                // A null item leaves description and color null, so the text is set to null and
                // bindBackgroundColor receives null.
                if (mediaItem != null) {
                    mediaItemDescription = mediaItem.getDescription();
                    mediaItemColor = mediaItem.getBgColor();
                }
        }
        // Both views are written on any dirty bit, since 0x3 matches every flag this binding sets.
        if ((dirtyFlags & 0x3L) != 0) {
            ViewBindingAdapters.bindBackgroundColor(this.mboundView0, mediaItemColor);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.descriptionText, mediaItemDescription);
        }
    }
}
