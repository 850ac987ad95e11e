/*
 * Data binding for a layout made of a FrameLayout root holding a RecyclerView, with one variable,
 * items, that is pushed into the list through ViewBindingAdapters.setTopOptions. Bit 0x1 of
 * dirtyFlags marks changed items and bit 0x2 asks for a full rebind. setItems and invalidateAll
 * set these bits under the object's lock and request a rebind, and executeBindings then applies
 * the items whenever either bit is set.
 */
package app.games;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garvolor.casts.lib.ui.discover.TopOptionsAdapter;

public class PodcastFragmentDiscoverTopOptionsBinding extends BaseDataBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    @NonNull
    private final android.widget.FrameLayout rootContainer;
    /**
     * This starts with every bit set, but the constructor's invalidateAll replaces it with 0x2.
     */
    private long dirtyFlags = -1L;

    public PodcastFragmentDiscoverTopOptionsBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
                                                    @NonNull View root) {
        // mapBindings collects 2 views: index 0 is the root FrameLayout and index 1 is the
        // RecyclerView.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 2,
                sIncludes, sViewsWithIds));
    }

    /**
     * Only stores the list and marks it dirty; the RecyclerView is updated later in
     * executeBindings.
     */
    public void setItems(@Nullable java.util.List<TopOptionsAdapter.TopOption> items) {
        this.items = items;
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        notifyPropertyChanged(BR.items);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The flags are read and cleared in one locked step, so a setItems during binding sets
            // its bit again and causes another pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.util.List<TopOptionsAdapter.TopOption> items = this.items;

        // Mask 0x3 covers both a changed items list and a full invalidate.
        if ((dirtyFlags & 0x3L) != 0) {
            ViewBindingAdapters.setTopOptions(this.recyclerView, items);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only BR.items is accepted, and the value is cast without a check; any other id returns
        // false.
        if (BR.items == variableId) {
            setItems((java.util.List<TopOptionsAdapter.TopOption>) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    private PodcastFragmentDiscoverTopOptionsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root,
                                                     Object[] bindings) {
        super(bindingComponent, root, 0
                , (androidx.recyclerview.widget.RecyclerView) bindings[1]
        );
        // Clears the view tags that the layout used to mark bound views.
        this.recyclerView.setTag(null);
        this.rootContainer = (android.widget.FrameLayout) bindings[0];
        this.rootContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        // The binding observes no fields, so no field change causes a rebind.
        return false;
    }

}
