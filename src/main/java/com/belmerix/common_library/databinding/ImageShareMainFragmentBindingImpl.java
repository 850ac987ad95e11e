/*
 * Binds the image-share screen's views to a ShareViewModel, three RecyclerView adapters and two
 * layout managers. Each setter stores its value, ORs one bit into mDirtyFlags and requests a
 * rebind. Changes in the view model's three LiveData values reach onFieldChange, which sets bits
 * 0x1, 0x2 or 0x4. executeBindings takes and clears the bits under the object lock, then writes to
 * a view only when that view's mask hits a set bit. invalidateAll sets 0x400, which every mask in
 * executeBindings contains, so the pass after construction writes every bound view.
 */
package com.belmerix.common_library.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belmerix.common_library.BR;
import com.belmerix.common_library.R;

public class ImageShareMainFragmentBindingImpl extends ImageShareMainFragmentBinding {

    /**
     * No layouts are included in this one, so mapBindings has no included bindings to create.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots 17 through 16 of the bindings array, counting down from 16 to 7;
     * these views are found by id, while slots 0 to 6 are found by their layout tags.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.layout_container, 7);
        sViewsWithIds.put(R.id.snackbar_container, 8);
        sViewsWithIds.put(R.id.barrier, 9);
        sViewsWithIds.put(R.id.settings_layout, 10);
        sViewsWithIds.put(R.id.reset_button, 11);
        sViewsWithIds.put(R.id.hide_button, 12);
        sViewsWithIds.put(R.id.spinner_label, 13);
        sViewsWithIds.put(R.id.font_size_spinner, 14);
        sViewsWithIds.put(R.id.preview_container, 15);
        sViewsWithIds.put(R.id.img_preview, 16);
    }

    public ImageShareMainFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 is the total slot count: slots 0 to 6 are the seven tagged views and slots 7 to 16
        // are the ten views listed in sViewsWithIds, so every index cast below lies inside the
        // array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private ImageShareMainFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of observed local fields: the photoAttribution, mainImage and
        // messageText LiveData, registered at ids 0, 1 and 2 in executeBindings and dispatched by
        // the same ids in onFieldChange.
        super(bindingComponent, root, 3
            , (android.widget.ImageView) bindings[1]
            , (androidx.constraintlayout.widget.Barrier) bindings[9]
            , (android.widget.Spinner) bindings[14]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (android.widget.ImageView) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[8]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[2]
            );
        // Clears the layout tags by which mapBindings located these views, leaving each tag slot
        // free for other use.
        this.backgroundImage.setTag(null);
        this.imgShowAttribution.setTag(null);
        this.layoutShareContainer.setTag(null);
        this.recyclerControls.setTag(null);
        this.recyclerPhotos.setTag(null);
        this.recyclerView.setTag(null);
        this.txtMessage.setTag(null);
        // Links the root view to this binding, so that a later bind or getBinding on the root
        // returns this instance.
        setRootTag(root);
        // Runs last so that every view field and the root tag are set before the first pass is
        // scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing, which replaces all pending bits. 0x400 appears in
                // every mask in executeBindings (0x507, 0x500 to 0x504, 0x600, 0x440, 0x410,
                // 0x408, 0x420), so this one bit is enough to make every value be reapplied.
                mDirtyFlags = 0x400L;
        }
        // requestRebind schedules executeBindings instead of running it at once, so several setter
        // calls in a row collapse into one pass.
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
        if (BR.textSettingsLayoutManager == variableId) {
            setTextSettingsLayoutManager((androidx.recyclerview.widget.LinearLayoutManager) variable);
        }
        else if (BR.photosAdapter == variableId) {
            setPhotosAdapter((com.belmerix.common_library.databinding.adapter.MultiTypeDataBoundAdapter) variable);
        }
        else if (BR.textSettingsAdapter == variableId) {
            setTextSettingsAdapter((com.belmerix.common_library.databinding.adapter.MultiTypeDataBoundAdapter) variable);
        }
        else if (BR.controlsAdapter == variableId) {
            setControlsAdapter((com.belmerix.common_library.databinding.adapter.MultiTypeDataBoundAdapter) variable);
        }
        else if (BR.previewUri == variableId) {
            setPreviewUri((android.net.Uri) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((com.belmerix.common_library.share.ShareViewModel) variable);
        }
        else if (BR.controlsLayoutManager == variableId) {
            setControlsLayoutManager((androidx.recyclerview.widget.LinearLayoutManager) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets bit 0x8, which only the 0x408 mask tests, so the pass sets recyclerView's layout
     * manager and leaves the other views alone.
     */
    @Override
    public void setTextSettingsLayoutManager(@Nullable androidx.recyclerview.widget.LinearLayoutManager TextSettingsLayoutManager) {
        this.mTextSettingsLayoutManager = TextSettingsLayoutManager;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.textSettingsLayoutManager);
        super.requestRebind();
    }
    /**
     * Bit 0x10 is tested only by the 0x410 mask, which sets the adapter of recyclerPhotos.
     */
    @Override
    public void setPhotosAdapter(@Nullable com.belmerix.common_library.databinding.adapter.MultiTypeDataBoundAdapter PhotosAdapter) {
        this.mPhotosAdapter = PhotosAdapter;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.photosAdapter);
        super.requestRebind();
    }
    /**
     * Bit 0x20 is tested only by 0x420, which sets the adapter of recyclerView, the same
     * RecyclerView whose layout manager the 0x8 bit controls.
     */
    @Override
    public void setTextSettingsAdapter(@Nullable com.belmerix.common_library.databinding.adapter.MultiTypeDataBoundAdapter TextSettingsAdapter) {
        this.mTextSettingsAdapter = TextSettingsAdapter;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.textSettingsAdapter);
        super.requestRebind();
    }
    /**
     * Bit 0x40 is tested only by 0x440, which sets the adapter of recyclerControls.
     */
    @Override
    public void setControlsAdapter(@Nullable com.belmerix.common_library.databinding.adapter.MultiTypeDataBoundAdapter ControlsAdapter) {
        this.mControlsAdapter = ControlsAdapter;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.controlsAdapter);
        super.requestRebind();
    }
    @Override
    public void setPreviewUri(@Nullable android.net.Uri PreviewUri) {
        this.mPreviewUri = PreviewUri;
    }
    /**
     * Does not register the LiveData itself. Bit 0x100 is in the 0x500 to 0x504 masks, so the next
     * pass re-reads every view-model value and moves the three LiveData observers from the old
     * view model to the new one.
     */
    @Override
    public void setViewModel(@Nullable com.belmerix.common_library.share.ShareViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
    /**
     * Bit 0x200 is tested only by 0x600, which sets the layout manager of recyclerControls.
     */
    @Override
    public void setControlsLayoutManager(@Nullable androidx.recyclerview.widget.LinearLayoutManager ControlsLayoutManager) {
        this.mControlsLayoutManager = ControlsLayoutManager;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(BR.controlsLayoutManager);
        super.requestRebind();
    }

    /**
     * localFieldId is the id given to updateLiveDataRegistration. Returning true makes the base
     * class schedule a rebind; ids outside 0 to 2 return false and cause nothing.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelPhotoAttribution((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelMainImage((androidx.lifecycle.LiveData<android.graphics.Bitmap>) object, fieldId);
            case 2 :
                return onChangeViewModelMessageText((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelPhotoAttribution(androidx.lifecycle.LiveData<java.lang.String> ViewModelPhotoAttribution, int fieldId) {
        // LiveData reports every change as BR._all, because it has no per-property ids. Any other
        // id is ignored and returns false, so no rebind follows.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMainImage(androidx.lifecycle.LiveData<android.graphics.Bitmap> ViewModelMainImage, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMessageText(androidx.lifecycle.LiveData<java.lang.String> ViewModelMessageText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Example: after setViewModel alone, dirtyFlags is 0x100. That hits 0x507, 0x500, 0x501, 0x502
     * and 0x504, so every view-model value is read and written, while 0x600, 0x440, 0x410, 0x408
     * and 0x420 miss and the RecyclerViews are left as they are. A messageText change alone (0x4)
     * updates only txtMessage's text.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking the bits and zeroing them in one locked step means a setter that runs during this
        // pass leaves its bit for the next pass, so no change is lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Copies each field into a local, so the whole pass works from one set of values even if a
        // setter replaces a field during the pass.
        androidx.recyclerview.widget.LinearLayoutManager textSettingsLayoutManager = mTextSettingsLayoutManager;
        androidx.lifecycle.LiveData<java.lang.String> viewModelPhotoAttribution = null;
        com.belmerix.common_library.databinding.adapter.MultiTypeDataBoundAdapter photosAdapter = mPhotosAdapter;
        com.belmerix.common_library.databinding.adapter.MultiTypeDataBoundAdapter textSettingsAdapter = mTextSettingsAdapter;
        androidx.lifecycle.LiveData<android.graphics.Bitmap> viewModelMainImage = null;
        com.belmerix.common_library.databinding.adapter.MultiTypeDataBoundAdapter controlsAdapter = mControlsAdapter;
        java.lang.String viewModelPhotoAttributionGetValue = null;
        com.belmerix.common_library.share.ShareViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<java.lang.String> viewModelMessageText = null;
        android.graphics.Bitmap viewModelMainImageGetValue = null;
        boolean viewModelPhotoAttributionGetValueNull = false;
        float viewModelVerticalBias = 0f;
        java.lang.String viewModelMessageTextGetValue = null;
        int viewModelPaintFlag = 0;
        androidx.recyclerview.widget.LinearLayoutManager controlsLayoutManager = mControlsLayoutManager;
        int viewModelPhotoAttributionViewGONEViewVISIBLE = 0;
        float viewModelTextSize = 0f;
        int viewModelTextStylingFlags = 0;

        // 0x507 is the union of the invalidate bit, the view-model bit and the three LiveData
        // bits. When only an adapter or layout manager changed, every view-model read is skipped.
        if ((dirtyFlags & 0x507L) != 0) {

            // The four styling values are read with plain getters and are not observed, so only a
            // new view model or invalidateAll refreshes them; a LiveData change does not.
            if ((dirtyFlags & 0x500L) != 0) {

                    // When viewModel is null the styling values keep their defaults of 0f size, 0
                    // flags and 0f bias, and these are still passed to txtMessage below.
                    if (viewModel != null) {
                        // read ViewModel.textSize
                        viewModelTextSize = viewModel.getTextSize();
                        // read ViewModel.textStylingFlags
                        viewModelTextStylingFlags = viewModel.getTextStylingFlags();
                        // read ViewModel.paintFlag
                        viewModelPaintFlag = viewModel.getPaintFlag();
                        // read ViewModel.verticalBias
                        viewModelVerticalBias = viewModel.getVerticalBias();
                    }
            }
            if ((dirtyFlags & 0x501L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.photoAttribution
                        viewModelPhotoAttribution = viewModel.getPhotoAttribution();
                    }
                    // Runs even when the LiveData is null, which drops the observer on the
                    // previous view model's LiveData. LiveData is only observed while the binding
                    // has a lifecycle owner.
                    updateLiveDataRegistration(0, viewModelPhotoAttribution);

                if (viewModelPhotoAttribution != null) {
                    // read ViewModel.photoAttribution.getValue()
                    viewModelPhotoAttributionGetValue = viewModelPhotoAttribution.getValue();
                }

                // read ViewModel.photoAttribution.getValue() == null
                viewModelPhotoAttributionGetValueNull = (viewModelPhotoAttributionGetValue) == (null);
                // The null test picks the visibility: a null value hides imgShowAttribution with
                // GONE, and any non-null value shows it with VISIBLE. The 0x1000 and 0x800 bits go
                // into the local copy only and leave mDirtyFlags unchanged.
                if(viewModelPhotoAttributionGetValueNull) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }

                    // read ViewModel.photoAttribution.getValue() == null ? View.GONE : View.VISIBLE
                    viewModelPhotoAttributionViewGONEViewVISIBLE =((viewModelPhotoAttributionGetValueNull) ? (View.GONE) : (View.VISIBLE));
            }
            if ((dirtyFlags & 0x502L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.mainImage
                        viewModelMainImage = viewModel.getMainImage();
                    }
                    // Slot 1 matches case 1 in onFieldChange, so each new Bitmap posted to this
                    // LiveData sets bit 0x2 and leads to the 0x502 branch below.
                    updateLiveDataRegistration(1, viewModelMainImage);

                // A null LiveData or a null value leaves the bitmap null, and that null is passed
                // to setImageBitmap below.
                if (viewModelMainImage != null) {
                    // read ViewModel.mainImage.getValue()
                    viewModelMainImageGetValue = viewModelMainImage.getValue();
                }
            }
            if ((dirtyFlags & 0x504L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.messageText
                        viewModelMessageText = viewModel.getMessageText();
                    }
                    // Slot 2 matches case 2 in onFieldChange. A messageText change sets only bit
                    // 0x4, so the text is rewritten without reapplying the 0x500 styling.
                    updateLiveDataRegistration(2, viewModelMessageText);

                if (viewModelMessageText != null) {
                    // read ViewModel.messageText.getValue()
                    viewModelMessageTextGetValue = viewModelMessageText.getValue();
                }
            }
        }
        // The view writes are done only after all reads, and each one is guarded by the same mask
        // as the read that produced its value.
        if ((dirtyFlags & 0x502L) != 0) {

            this.backgroundImage.setImageBitmap(viewModelMainImageGetValue);
        }
        if ((dirtyFlags & 0x501L) != 0) {

            this.imgShowAttribution.setVisibility(viewModelPhotoAttributionViewGONEViewVISIBLE);
        }
        // 0x600 hits on a new controls layout manager (0x200) or on full invalidation (0x400).
        if ((dirtyFlags & 0x600L) != 0) {

            this.recyclerControls.setLayoutManager(controlsLayoutManager);
        }
        if ((dirtyFlags & 0x440L) != 0) {

            this.recyclerControls.setAdapter(controlsAdapter);
        }
        if ((dirtyFlags & 0x410L) != 0) {

            this.recyclerPhotos.setAdapter(photosAdapter);
        }
        if ((dirtyFlags & 0x408L) != 0) {

            this.recyclerView.setLayoutManager(textSettingsLayoutManager);
        }
        if ((dirtyFlags & 0x420L) != 0) {

            this.recyclerView.setAdapter(textSettingsAdapter);
        }
        if ((dirtyFlags & 0x504L) != 0) {

            // The library's setText leaves the TextView unchanged when the new text has the same
            // content as the text already shown.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtMessage, viewModelMessageTextGetValue);
        }
        // Runs only on a new view model or full invalidation, and passes txtMessage and the four
        // values read under the 0x500 branch to the text helper functions.
        if ((dirtyFlags & 0x500L) != 0) {

            com.belmerix.common_library.share.TextUtilsKt.paintFlags(this.txtMessage, viewModelPaintFlag);
            com.belmerix.common_library.share.TextUtilsKt.textSize(this.txtMessage, viewModelTextSize);
            com.belmerix.common_library.share.TextUtilsKt.textStyle(this.txtMessage, viewModelTextStylingFlags);
            com.belmerix.common_library.share.TextUtilsKt.verticalBias(this.txtMessage, viewModelVerticalBias);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.photoAttribution
        flag 1 (0x2L): viewModel.mainImage
        flag 2 (0x4L): viewModel.messageText
        flag 3 (0x8L): textSettingsLayoutManager
        flag 4 (0x10L): photosAdapter
        flag 5 (0x20L): textSettingsAdapter
        flag 6 (0x40L): controlsAdapter
        flag 8 (0x100L): viewModel
        flag 9 (0x200L): controlsLayoutManager
        flag 10 (0x400L): all bindings invalidated
        flag 11 (0x800L): viewModel.photoAttribution.getValue() != null
        flag 12 (0x1000L): viewModel.photoAttribution.getValue() == null
    flag mapping end*/
}
