/*
 * Data binding for a LinearLayout root that exposes six views through ContentBindingBase and binds
 * no variables. The static id map gives each looked-up view a slot in the bindings array. The
 * constructor passes those slots to the superclass. executeBindings only clears the dirty flag,
 * since there is nothing to update.
 */
package app.games;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.garvolor.casts.lib.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.belmerix.ads.ui.LifecycleAwareNativeAdView;

public class PodcastFragmentPlayerParentBinding extends ContentBindingBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is reserved for the root, so the six ids take slots 1 to 6 and mapBindings is
        // asked for seven slots in all.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.g, 1);
        sViewsWithIds.put(R.id.q1, 2);
        sViewsWithIds.put(R.id.h, 3);
        sViewsWithIds.put(R.id.w1, 4);
        sViewsWithIds.put(R.id.r1, 5);
        sViewsWithIds.put(R.id.L, 6);
    }
    @NonNull
    private final LinearLayout mboundView0;

    public PodcastFragmentPlayerParentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private long mDirtyFlags = -1;
    private PodcastFragmentPlayerParentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order: the ad view is slot 1,
        // the coordinator 2, the app bar 3, the toolbar 4, the tabs 5 and the pager 6.
        super(bindingComponent, root, 0
            , (LifecycleAwareNativeAdView) bindings[1]
            , (AppBarLayout) bindings[3]
            , (ViewPager2) bindings[6]
            , (CoordinatorLayout) bindings[2]
            , (TabLayout) bindings[5]
            , (Toolbar) bindings[4]
            );

        mboundView0 = (LinearLayout) bindings[0];
        mboundView0.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x1 is the only flag this class uses; hasPendingBindings reports true from here
            // until executeBindings clears it.
            mDirtyFlags = 0x1L;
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
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
