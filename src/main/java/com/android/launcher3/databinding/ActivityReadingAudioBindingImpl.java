/*
 * Connects the audio reading screen's views to a MediaPlaybackViewModel. setViewModel and the
 * LiveData observers set bits in mDirtyFlags and request a rebind. The pass that follows,
 * executeBindings, re-reads only the LiveData values whose bits are set. It then pushes them into
 * the seek bar, the position and duration texts, the play button icon and the speed label. The
 * views come from mapBindings, which fills a 21-slot array from the include table and id table
 * built in the static block. The included drawer binding shares the lifecycle owner, and its
 * pending work runs at the end of each pass. mDirtyFlags is read and written only inside
 * synchronized(this) blocks.
 */
package com.android.launcher3.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.SeekBarBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.home.bible.verse.prayer.R;

import app.games.MediaPlaybackViewModel;
import app.games.TimeUtils;
import app.games.ViewBindingAdapters;

public class ActivityReadingAudioBindingImpl extends ActivityReadingAudioBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0, the DrawerLayout root, includes the drawer content layout, whose binding lands
        // in slot 7 and becomes drawerContent; 21 is the total slot count, the same count passed
        // to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(21);
        sIncludes.setIncludes(0, 
            new String[] {"bible_reading_activity_drawer_content"},
            new int[] {7},
            new int[] {R.layout.bible_reading_activity_drawer_content});
        // Views without binding expressions are found by id and placed in slots 8 to 20; slots 0
        // to 6 are views located through their binding tags instead.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.app_bar, 8);
        // The toolbar id is taken from a different R class than the other ids in this table.
        sViewsWithIds.put(com.belmerix.referrer.lib.R.id.toolbar, 9);
        sViewsWithIds.put(R.id.ad_frame, 10);
        sViewsWithIds.put(R.id.ad_view, 11);
        sViewsWithIds.put(R.id.audio_title, 12);
        sViewsWithIds.put(R.id.player_view, 13);
        sViewsWithIds.put(R.id.ad_frame_medium_rectangle, 14);
        sViewsWithIds.put(R.id.playback_container, 15);
        sViewsWithIds.put(R.id.control_barrier, 16);
        sViewsWithIds.put(R.id.previous_button, 17);
        sViewsWithIds.put(R.id.rewind_button, 18);
        sViewsWithIds.put(R.id.fast_forward_button, 19);
        sViewsWithIds.put(R.id.next_button, 20);
    }
    /**
     * The LinearLayout in slot 1 has no public field; it is held here and its tag is cleared in
     * the constructor.
     */
    @NonNull
    private final LinearLayout mboundView1;

    public ActivityReadingAudioBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and returns the array that the private
        // constructor casts, slot by slot, into the parent's fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private ActivityReadingAudioBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 6 is the number of observable sources this binding can register, the local field ids 0
        // to 5 handled in onFieldChange; the slot order in the cast list must match the static
        // tables, e.g. slot 3 is the seek bar and slot 9 the toolbar.
        super(bindingComponent, root, 6
            , (android.widget.FrameLayout) bindings[10]
            , (android.widget.FrameLayout) bindings[14]
            , (com.belmerix.ads.ui.LifecycleAwareNativeAdView) bindings[11]
            , (com.google.android.material.appbar.AppBarLayout) bindings[8]
            , (android.widget.TextView) bindings[12]
            , (android.widget.SeekBar) bindings[3]
            , (androidx.constraintlayout.widget.Barrier) bindings[16]
            , (com.android.launcher3.databinding.BibleReadingActivityDrawerContentBinding) bindings[7]
            , (androidx.drawerlayout.widget.DrawerLayout) bindings[0]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageButton) bindings[19]
            , (android.widget.ImageButton) bindings[6]
            , (android.widget.ImageButton) bindings[20]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageButton) bindings[17]
            , (android.widget.ImageButton) bindings[18]
            , (androidx.appcompat.widget.Toolbar) bindings[9]
            );
        // Slots 0 to 6 carried tags used only for lookup; clearing them keeps those markers from
        // showing through View.getTag.
        this.bibleAudioSeekbar.setTag(null);
        // Registers the included binding as a child of this one, so its rebinds are tied to this
        // binding.
        setContainedBinding(this.drawerContent);
        this.drawerLayout.setTag(null);
        this.duration.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mediaButton.setTag(null);
        this.playbackSpeed.setTag(null);
        this.position.setTag(null);
        // Stores this binding on the root so DataBindingUtil.getBinding(root) can find it later.
        setRootTag(root);
        // Runs after every field is assigned, so the first pass sees all views; it replaces the
        // all-ones initial value of mDirtyFlags with flag 7 alone.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 7 is part of every mask tested in executeBindings, e.g. 0x80 & 0xc2 is
                // nonzero, so this single bit makes every value be recomputed.
                mDirtyFlags = 0x80L;
        }
        // The included binding keeps its own dirty state, so it is invalidated separately.
        drawerContent.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including bit 2, which only concerns the drawer.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Also reports pending work when only the included drawer binding has some.
        if (drawerContent.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 22 is handled, routed to setViewModel through a cast that throws
        // ClassCastException for any other type; every other id is ignored and false is returned.
        if (22 == variableId) {
            setViewModel((app.games.MediaPlaybackViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable app.games.MediaPlaybackViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Flag 6 is in every mask in executeBindings, so a new model, or null, makes each
            // section re-read its LiveData and re-register observers on the new sources.
            mDirtyFlags |= 0x40L;
        }
        // Tells listeners of the bindable property that the model was replaced, before the rebind
        // is scheduled.
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The include then observes its LiveData against the same owner, so both bindings stop and
        // resume updates together.
        drawerContent.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id given to updateLiveDataRegistration. Each case sets one bit and
        // returns true, which makes the base class schedule a rebind. An unknown id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelMediaPosition((androidx.lifecycle.MutableLiveData<java.lang.Long>) object, fieldId);
            case 1 :
                return onChangeViewModelMediaButtonRes((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangeDrawerContent((com.android.launcher3.databinding.BibleReadingActivityDrawerContentBinding) object, fieldId);
            case 3 :
                return onChangeViewModelMediaMetadata((androidx.lifecycle.LiveData<app.games.MediaPlaybackViewModel.BibleAudioData>) object, fieldId);
            case 4 :
                return onChangeViewModelMediaPositionInt((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 5 :
                return onChangeViewModelPlaybackSpeed((androidx.lifecycle.LiveData<java.lang.Float>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelMediaPosition(androidx.lifecycle.MutableLiveData<java.lang.Long> ViewModelMediaPosition, int fieldId) {
        // A LiveData change is reported with fieldId 0, so only that case marks bit 0 (0x1) dirty;
        // any other fieldId leaves the flags unchanged and returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMediaButtonRes(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelMediaButtonRes, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDrawerContent(com.android.launcher3.databinding.BibleReadingActivityDrawerContentBinding DrawerContent, int fieldId) {
        // Bit 2 (0x4) is excluded from 0xfb, so a change here skips every view update of this
        // binding and only reaches executeBindingsOn at the end of the pass.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMediaMetadata(androidx.lifecycle.LiveData<app.games.MediaPlaybackViewModel.BibleAudioData> ViewModelMediaMetadata, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMediaPositionInt(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelMediaPositionInt, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPlaybackSpeed(androidx.lifecycle.LiveData<java.lang.Float> ViewModelPlaybackSpeed, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared together under the lock; a change that arrives during
        // this pass sets bits on the cleared field and requests another pass instead of being
        // lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LiveData<java.lang.Integer> viewModelMediaButtonRes = null;
        java.lang.Integer androidxLifecycleMutableLiveDataIntegerGetValue = null;
        int mediaButtonRes = 0;
        LiveData<java.lang.Long> viewModelMediaPosition = null;
        java.lang.Long androidxLifecycleMutableLiveDataLongGetValue = null;
        LiveData<MediaPlaybackViewModel.BibleAudioData> viewModelMediaMetadata = null;
        MediaPlaybackViewModel.BibleAudioData androidxLifecycleLiveDataMediaMetadataGetValue = null;
        long viewModelMediaMetadataDurationMillis = 0;
        LiveData<java.lang.Float> viewModelPlaybackSpeed = null;
        java.lang.Float androidxLifecycleLiveDataFloatGetValue = null;
        LiveData<java.lang.Integer> viewModelMediaPositionInt = null;
        java.lang.Integer androidxLifecycleMutableLiveDataIntegerGetValue1 = null;
        int mediaPositionInt = 0;
        java.lang.String playbackSpeedAndroidStringPlaybackSpeedStringViewModelPlaybackSpeedFloatValue = null;
        java.lang.String positionText = null;
        java.lang.String durationText = null;
        int viewModelMediaMetadataDuration = 0;
        // The model is read once into a local, so every section of this pass uses the same
        // instance even if setViewModel runs meanwhile.
        app.games.MediaPlaybackViewModel viewModel = mViewModel;

        // 0xfb is every bit except bit 2, so a pass woken only by drawerContent skips all value
        // reads.
        if ((dirtyFlags & 0xfbL) != 0) {


            // 0xc2 is flags 7, 6 and 1: full invalidation, a new model, or a change in the play
            // icon LiveData.
            if ((dirtyFlags & 0xc2L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.mediaButtonRes
                        viewModelMediaButtonRes = viewModel.getPlayIconRes();
                    }
                    // Registering a null source drops the previous observer on id 1, so a cleared
                    // model no longer updates the icon.
                    updateLiveDataRegistration(1, viewModelMediaButtonRes);


                    if (viewModelMediaButtonRes != null) {
                        // read viewModel.mediaButtonRes.getValue()
                        androidxLifecycleMutableLiveDataIntegerGetValue = viewModelMediaButtonRes.getValue();
                    }
                    // safeUnbox turns a missing value into 0, so a null model or an empty LiveData
                    // passes resource 0 to the image adapter.
                    mediaButtonRes = safeUnbox(androidxLifecycleMutableLiveDataIntegerGetValue);
            }
            // 0xc1 is flags 7, 6 and 0; the value from getPositionMillis feeds only the position
            // text, never the seek bar.
            if ((dirtyFlags & 0xc1L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.mediaPosition
                        viewModelMediaPosition = viewModel.getPositionMillis();
                    }
                    updateLiveDataRegistration(0, viewModelMediaPosition);


                    if (viewModelMediaPosition != null) {
                        // read viewModel.mediaPosition.getValue()
                        androidxLifecycleMutableLiveDataLongGetValue = viewModelMediaPosition.getValue();
                    }


                    // read TimeFormatter.formatTime(viewModel.mediaPosition.getValue())
                    positionText = TimeUtils.formatDuration(safeUnbox(androidxLifecycleMutableLiveDataLongGetValue));
            }
            // 0xc8 is flags 7, 6 and 3; one metadata value supplies both the seek bar maximum and
            // the duration text.
            if ((dirtyFlags & 0xc8L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.mediaMetadata
                        viewModelMediaMetadata = viewModel.getCurrentItem();
                    }
                    updateLiveDataRegistration(3, viewModelMediaMetadata);


                    if (viewModelMediaMetadata != null) {
                        // read viewModel.mediaMetadata.getValue()
                        androidxLifecycleLiveDataMediaMetadataGetValue = viewModelMediaMetadata.getValue();
                    }


                    // With no model or no metadata, both duration values stay 0, so the seek bar
                    // maximum becomes 0 and the text is formatDuration(0).
                    if (viewModelMediaMetadata != null) {

                        if (androidxLifecycleLiveDataMediaMetadataGetValue != null) {
                            // read viewModel.mediaMetadata.getValue().getDuration()
                            viewModelMediaMetadataDurationMillis = androidxLifecycleLiveDataMediaMetadataGetValue.getDuration();
                            viewModelMediaMetadataDuration = androidxLifecycleLiveDataMediaMetadataGetValue.getDurationInt();
                        }
                    }


                    // read TimeFormatter.formatTime(viewModel.mediaMetadata.getValue().getDuration())
                    durationText = TimeUtils.formatDuration(viewModelMediaMetadataDurationMillis);
            }
            // 0xe0 is flags 7, 6 and 5; the speed is passed as the format argument of the
            // playback_speed string, a null Float passed as is.
            if ((dirtyFlags & 0xe0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.playbackSpeed
                        viewModelPlaybackSpeed = viewModel.getPlaybackSpeed();
                    }
                    updateLiveDataRegistration(5, viewModelPlaybackSpeed);


                    if (viewModelPlaybackSpeed != null) {
                        // read viewModel.playbackSpeed.getValue()
                        androidxLifecycleLiveDataFloatGetValue = viewModelPlaybackSpeed.getValue();
                    }


                    // read getString(R.string.playback_speed, viewModel.playbackSpeed.getValue())
                    playbackSpeedAndroidStringPlaybackSpeedStringViewModelPlaybackSpeedFloatValue = playbackSpeed.getResources().getString(R.string.playback_speed, androidxLifecycleLiveDataFloatGetValue);
            }
            // 0xd0 is flags 7, 6 and 4; the seek bar progress comes from getPositionSeconds, a
            // separate LiveData from the position text, so the bar and the text change
            // independently.
            if ((dirtyFlags & 0xd0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.mediaPositionInt
                        viewModelMediaPositionInt = viewModel.getPositionSeconds();
                    }
                    updateLiveDataRegistration(4, viewModelMediaPositionInt);


                    if (viewModelMediaPositionInt != null) {
                        // read viewModel.mediaPositionInt.getValue()
                        androidxLifecycleMutableLiveDataIntegerGetValue1 = viewModelMediaPositionInt.getValue();
                    }
                    mediaPositionInt = safeUnbox(androidxLifecycleMutableLiveDataIntegerGetValue1);
            }
        }
        // batch finished
        if ((dirtyFlags & 0xc8L) != 0) {
            // setMax runs before setProgress because a ProgressBar clamps progress to its current
            // maximum. When duration 300 and position 120 arrive in one pass, the maximum becomes
            // 300 first, so progress 120 is kept. Were the maximum still 0, that progress would be
            // stored as 0.
            this.bibleAudioSeekbar.setMax(viewModelMediaMetadataDuration);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.duration, durationText);
        }
        if ((dirtyFlags & 0xd0L) != 0) {
            // The adapter writes the progress only when it differs from the bar's current value.
            SeekBarBindingAdapter.setProgress(this.bibleAudioSeekbar, mediaPositionInt);
        }
        if ((dirtyFlags & 0xc2L) != 0) {
            ViewBindingAdapters.setImageResource(this.mediaButton, mediaButtonRes);
        }
        if ((dirtyFlags & 0xe0L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.playbackSpeed, playbackSpeedAndroidStringPlaybackSpeedStringViewModelPlaybackSpeedFloatValue);
        }
        if ((dirtyFlags & 0xc1L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.position, positionText);
        }
        // Runs the included drawer binding's pending work in this same pass, including when bit 2
        // was the only bit set.
        executeBindingsOn(drawerContent);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.mediaPosition
        flag 1 (0x2L): viewModel.mediaButtonRes
        flag 2 (0x4L): drawerContent
        flag 3 (0x8L): viewModel.mediaMetadata
        flag 4 (0x10L): viewModel.mediaPositionInt
        flag 5 (0x20L): viewModel.playbackSpeed
        flag 6 (0x40L): viewModel
        flag 7 (0x80L): null
    flag mapping end*/
}
