/*
 * Binds the devotional article screen to a view model, an adapter and click callbacks. The
 * constructor collects eight views, creates two click listeners with source ids 1 and 2, and
 * invalidates everything. Each setter raises one dirty bit, and the view model's article LiveData
 * is observed through local field slot 0, whose changes raise bit 0x1. executeBindings reads the
 * bits once and updates only the views whose inputs changed: the image and title from the article,
 * the adapter on the list, and the two click listeners. Clicks route through
 * _internalCallbackOnClick to the current callbacks object.
 */
package com.android.launcher3.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class DevotionalArticleActivityBindingImpl extends DevotionalArticleActivityBinding implements com.android.launcher3.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only the app bar and the article sheet have id entries; slots 1 to 5 are views that carry
     * expressions and are found by their layout tags.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(com.home.bible.verse.prayer.R.id.custom_app_bar, 6);
        sViewsWithIds.put(com.home.bible.verse.prayer.R.id.article_sheet, 7);
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;

    public DevotionalArticleActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private DevotionalArticleActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 reserves one observed local field, slot 0, which is used for the article LiveData in
        // executeBindings.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.FrameLayout) bindings[6]
            , (android.widget.ImageView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[4]
            );
        // Clears each view's layout tag once the view has been captured.
        this.featuredImage.setTag(null);
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.recyclerView.setTag(null);
        this.share.setTag(null);
        this.toolbarTitle.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new com.android.launcher3.generated.callback.OnClickListener(this, 1);
        // Source ids 1 and 2 are what _internalCallbackOnClick switches on: 1 belongs to
        // mboundView1 and 2 to the share button.
        mCallback4 = new com.android.launcher3.generated.callback.OnClickListener(this, 2);
        // Runs after the listeners exist, since the first pass attaches them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is the full-invalidate bit; the lower four bits track the article, view
                // model, adapter and callbacks.
                mDirtyFlags = 0x10L;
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
        // Ids 4, 1 and 9 select the view model, adapter and callbacks; any other id returns false.
        if (4 == variableId) {
            setDevotionalContentViewModel((com.belmerix.launcher3.devotionals.DevotionalContentViewModel) variable);
        }
        else if (1 == variableId) {
            setAdapter((androidx.recyclerview.widget.RecyclerView.Adapter) variable);
        }
        else if (9 == variableId) {
            setListItemCallbacks((app.games.DevotionalItemCallbacks) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDevotionalContentViewModel(@Nullable com.belmerix.launcher3.devotionals.DevotionalContentViewModel DevotionalContentViewModel) {
        this.mDevotionalContentViewModel = DevotionalContentViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Override
    public void setAdapter(@Nullable androidx.recyclerview.widget.RecyclerView.Adapter Adapter) {
        this.mAdapter = Adapter;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setListItemCallbacks(@Nullable app.games.DevotionalItemCallbacks ListItemCallbacks) {
        this.mListItemCallbacks = ListItemCallbacks;
        synchronized(this) {
            // Bit 0x8 is in none of the masks in executeBindings, so new callbacks cause no view
            // updates; the click handlers read mListItemCallbacks at click time instead.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only observed field: the article LiveData registered in executeBindings.
        switch (localFieldId) {
            case 0 :
                return onChangeDevotionalContentViewModelArticle((androidx.lifecycle.MutableLiveData<com.belmerix.launcher3.devotionals.DevotionalArticle>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDevotionalContentViewModelArticle(androidx.lifecycle.MutableLiveData<com.belmerix.launcher3.devotionals.DevotionalArticle> DevotionalContentViewModelArticle, int fieldId) {
        // fieldId 0 signals a change of the LiveData value as a whole; raising 0x1 and returning
        // true makes the library schedule a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes a snapshot of the flags and clears them under the lock, so changes that arrive
        // mid-pass leave bits for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.belmerix.launcher3.devotionals.DevotionalContentViewModel devotionalContentViewModel = mDevotionalContentViewModel;
        androidx.recyclerview.widget.RecyclerView.Adapter adapter = mAdapter;
        java.lang.String devotionalContentViewModelArticleImageGetValue = null;
        java.lang.String devotionalContentViewModelArticleHeadlineGetValue = null;
        androidx.lifecycle.LiveData<com.belmerix.launcher3.devotionals.DevotionalArticle> devotionalContentViewModelArticle = null;
        com.belmerix.launcher3.devotionals.DevotionalArticle devotionalContentViewModelArticleGetValue = null;

        // 0x13 covers the article, view model and invalidate bits, so a new view model or a new
        // article value reloads the image and headline.
        if ((dirtyFlags & 0x13L) != 0) {



                if (devotionalContentViewModel != null) {
                    // read devotionalContentViewModel.article
                    devotionalContentViewModelArticle = devotionalContentViewModel.getArticle();
                }
                // Moves observation to the current view model's LiveData, or drops it when there
                // is none, so an old view model's article no longer triggers rebinds.
                updateLiveDataRegistration(0, devotionalContentViewModelArticle);


                if (devotionalContentViewModelArticle != null) {
                    // read devotionalContentViewModel.article.getValue()
                    devotionalContentViewModelArticleGetValue = devotionalContentViewModelArticle.getValue();
                }


                // Any missing link in the chain leaves the image and headline null, and null is
                // passed on to the views.
                if (devotionalContentViewModelArticleGetValue != null) {
                    // read devotionalContentViewModel.article.getValue().image
                    devotionalContentViewModelArticleImageGetValue = devotionalContentViewModelArticleGetValue.getImage();
                    // read devotionalContentViewModel.article.getValue().headline
                    devotionalContentViewModelArticleHeadlineGetValue = devotionalContentViewModelArticleGetValue.getHeadline();
                }
        }
        if ((dirtyFlags & 0x13L) != 0) {

            app.games.ImageBindingAdapter.bindImage(this.featuredImage, devotionalContentViewModelArticleImageGetValue);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.toolbarTitle, devotionalContentViewModelArticleHeadlineGetValue);
        }
        // Listeners are attached only when 0x10 is set, which invalidateAll does.
        if ((dirtyFlags & 0x10L) != 0) {

            this.mboundView1.setOnClickListener(mCallback3);
            this.share.setOnClickListener(mCallback4);
        }
        // Example: after only setAdapter the flags are 0x4; 0x4 & 0x13 and 0x4 & 0x10 are both 0,
        // so only the RecyclerView adapter is replaced.
        if ((dirtyFlags & 0x14L) != 0) {

            this.recyclerView.setAdapter(adapter);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // listItemCallbacks
                app.games.DevotionalItemCallbacks listItemCallbacks = mListItemCallbacks;
                // listItemCallbacks != null
                boolean listItemCallbacksJavaLangObjectNull = false;



                // The field is copied to a local first so a concurrent setter cannot null it
                // between the check and the call; without callbacks the click is ignored.
                listItemCallbacksJavaLangObjectNull = (listItemCallbacks) != (null);
                if (listItemCallbacksJavaLangObjectNull) {




                    // Source 1 is the mboundView1 image, which forwards the clicked view to
                    // onHome.
                    listItemCallbacks.onHome(callbackArg_0);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // listItemCallbacks
                app.games.DevotionalItemCallbacks listItemCallbacks = mListItemCallbacks;
                // listItemCallbacks != null
                boolean listItemCallbacksJavaLangObjectNull = false;



                listItemCallbacksJavaLangObjectNull = (listItemCallbacks) != (null);
                if (listItemCallbacksJavaLangObjectNull) {




                    // Source 2 is the share button, which forwards the clicked view to
                    // onShareClicked.
                    listItemCallbacks.onShareClicked(callbackArg_0);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): devotionalContentViewModel.article
        flag 1 (0x2L): devotionalContentViewModel
        flag 2 (0x4L): adapter
        flag 3 (0x8L): listItemCallbacks
        flag 4 (0x10L): null
    flag mapping end*/
}
