/*
 * Keeps the welcome page's title and subtitle text in step with two string variables. Each setter
 * stores its value, sets its own dirty bit and schedules a rebind, and invalidateAll sets a third
 * bit that means "update everything". executeBindings copies and clears the bits under the lock,
 * then rewrites only the text views whose bits are set. It leaves container alone because no
 * variable targets it.
 */
package com.android.launcher3.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.belmerix.common_library.BR;

/**
 * Binding of fragment_simple_welcome_page: titleText goes to the title (binding_1), subtitleText
 * to the subtitle (binding_2).
 */
public class FragmentSimpleWelcomePageBindingImpl extends FragmentSimpleWelcomePageBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // container is found by its id and stored in slot 3 of the four-slot array; slots 1 and 2
        // hold the title and the subtitle.
        sViewsWithIds.put(com.home.bible.verse.prayer.R.id.container, 3);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentSimpleWelcomePageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentSimpleWelcomePageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.subtitle.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 is the "everything changed" bit, and both masks in executeBindings
                // include it.
                mDirtyFlags = 0x4L;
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
        if (BR.titleText == variableId) {
            setTitleText((String) variable);
        }
        else if (BR.subtitleText == variableId) {
            setSubtitleText((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setTitleText(@Nullable String TitleText) {
        this.mTitleText = TitleText;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.titleText);
        super.requestRebind();
    }
    public void setSubtitleText(@Nullable String SubtitleText) {
        this.mSubtitleText = SubtitleText;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.subtitleText);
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String titleText = mTitleText;
        String subtitleText = mSubtitleText;
        // Mask 0x5 is titleText (0x1) plus the initial bit (0x4). Example: after setSubtitleText
        // alone the flags are 0x2, and 0x2 & 0x5 is 0, so the title is left as it is.
        if ((dirtyFlags & 0x5L) != 0) {
            TextViewBindingAdapter.setText(this.title, titleText);
        }
        // Mask 0x6 is subtitleText (0x2) plus 0x4. After construction the flags are 0x4, which
        // passes both tests, so both views are written, with null when nothing has been set.
        if ((dirtyFlags & 0x6L) != 0) {
            TextViewBindingAdapter.setText(this.subtitle, subtitleText);
        }
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): titleText
        flag 1 (0x2L): subtitleText
        flag 2 (0x4L): null
    flag mapping end*/
}
