/*
 * Keeps a player control panel's views in step with the LiveData values of a PlayerViewModel. Each
 * observed LiveData owns one bit in mDirtyFlags. Change callbacks, setViewModel and invalidateAll
 * set bits and request a rebind. The data binding framework later calls executeBindings, which
 * takes and clears the bits and re-reads only the affected values. It then re-registers their
 * observers and pushes the values into the text views, seek bar, media button, artwork image and
 * root background.
 */
package app.games;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.SeekBarBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.palette.graphics.Palette;

import com.garvolor.casts.lib.R;

public class PlayerControlsBinding extends PlayerControlsBaseBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps layout IDs of views that need a field but no expression to their slot in the bindings
     * array; mapBindings fills slots 9 to 12 from it.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Bits: 1 position, 2 artwork, 4 play icon, 8 palette swatch, 16 metadata, 32 integer
     * position, 64 playback rate, 128 viewModel replaced, 256 full refresh. Outside the
     * constructor it is read and written only inside synchronized(this).
     */
    private long mDirtyFlags;
    @NonNull
    private final ConstraintLayout root;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.n1, 9);
        sViewsWithIds.put(R.id.o1, 10);
        sViewsWithIds.put(R.id.p1, 11);
        sViewsWithIds.put(R.id.M, 12);
    }

    public PlayerControlsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 is the bindings array length: slot 0 is the root, slots 1 to 8 are the views whose
        // tags are cleared below, and slots 9 to 12 come from sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private PlayerControlsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 7 matches the seven LiveData slots, 0 to 6, used by onFieldChange and by the
        // registrations in executeBindings.
        super(bindingComponent, root, 7, (TextView) bindings[6], (ImageButton) bindings[7], (Barrier) bindings[12], (Button) bindings[8], (ImageView) bindings[1], (TextView) bindings[2], (SeekBar) bindings[4], (TextView) bindings[3], (TextView) bindings[5], (Barrier) bindings[9], (ImageButton) bindings[10], (ImageButton) bindings[11]);
        this.mDirtyFlags = -1L;
        // Clears the tags mapBindings used to locate these views.
        this.durationText.setTag((Object) null);
        this.root = (ConstraintLayout) bindings[0];
        this.root.setTag((Object) null);
        this.mediaButton.setTag((Object) null);
        this.speedButton.setTag((Object) null);
        this.artwork.setTag((Object) null);
        this.subtitleText.setTag((Object) null);
        this.seekBar.setTag((Object) null);
        this.titleText.setTag((Object) null);
        this.positionText.setTag((Object) null);
        this.setRootTag(root);
        // Sets the full-refresh bit so the first executeBindings pass fills every view; it
        // replaces the -1 assigned just above.
        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs; 256 lies in every section mask, so any bits overwritten
            // here are refreshed anyway.
            this.mDirtyFlags = 256L;
        }

        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration; returning true tells the
        // framework that a rebind is needed.
        switch (localFieldId) {
            case 0:
                return this.onChangeViewModelMediaPosition((MutableLiveData) object, fieldId);
            case 1:
                return this.onChangeViewModelCurrentItem((LiveData<ArtworkInfo>) object, fieldId);
            case 2:
                return this.onChangeViewModelMediaButtonRes((MutableLiveData) object, fieldId);
            case 3:
                return this.onChangeViewModelPalette((LiveData<Palette.Swatch>) object, fieldId);
            case 4:
                return this.onChangeViewModelMediaMetadata((LiveData<PlayerViewModel.Metadata>) object, fieldId);
            case 5:
                return this.onChangeViewModelMediaPositionInt((MutableLiveData) object, fieldId);
            case 6:
                return this.onChangeViewModelPlaybackRate((MutableLiveData) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeViewModelMediaPosition(MutableLiveData<Long> data, int fieldId) {
        // LiveData changes arrive with BR._all; any other field ID is ignored and reported as
        // unhandled, and the other change handlers below follow the same rule with their own bit.
        if (fieldId != BR._all) {
            return false;
        } else {
            synchronized(this) {
                this.mDirtyFlags |= 1L;
                return true;
            }
        }
    }

    private boolean onChangeViewModelCurrentItem(LiveData<ArtworkInfo> data, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        } else {
            synchronized(this) {
                this.mDirtyFlags |= 2L;
                return true;
            }
        }
    }

    private boolean onChangeViewModelMediaButtonRes(MutableLiveData<Integer> data, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        } else {
            synchronized(this) {
                this.mDirtyFlags |= 4L;
                return true;
            }
        }
    }

    private boolean onChangeViewModelPalette(LiveData<Palette.Swatch> data, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        } else {
            synchronized(this) {
                this.mDirtyFlags |= 8L;
                return true;
            }
        }
    }

    private boolean onChangeViewModelMediaMetadata(LiveData<PlayerViewModel.Metadata> data, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        } else {
            synchronized(this) {
                this.mDirtyFlags |= 16L;
                return true;
            }
        }
    }

    private boolean onChangeViewModelMediaPositionInt(MutableLiveData<Integer> data, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        } else {
            synchronized(this) {
                this.mDirtyFlags |= 32L;
                return true;
            }
        }
    }

    private boolean onChangeViewModelPlaybackRate(MutableLiveData<Float> data, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        } else {
            synchronized(this) {
                this.mDirtyFlags |= 64L;
                return true;
            }
        }
    }

    @Override
    public void setViewModel(@Nullable PlayerViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 128 is in every section mask, so a new view model makes the next pass re-read
            // all seven LiveData values and move observers to the new instances.
            this.mDirtyFlags |= 128L;
        }

        this.notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        boolean variableSet = true;
        // Only the viewModel variable is accepted; other IDs return false so the caller knows
        // nothing was set, and a value of the wrong type fails with ClassCastException.
        if (BR.viewModel == variableId) {
            this.setViewModel((PlayerViewModel) value);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Snapshot and clear under the lock; bits set by callbacks while views are being
            // written stay in mDirtyFlags for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }

        PlayerViewModel viewModel = this.viewModel;
        // Initialized here because only the metadata branches assign it.
        int maxDuration = 0;
        String positionString;
        int mediaButtonResViewModelPlayingInt;
        int mediaButtonColorRGB;
        String title;
        int mediaPositionIntProgress;
        String playbackRateString;
        ArtworkInfo mediaCurrentItemItem;
        String durationString;
        String subtitle;
        // 0x1ff covers all nine bits, and each section mask is its own bit plus 0x180. Example:
        // after only the position LiveData changes, dirtyFlags is 1, so only the 0x181 section
        // recomputes, and the other locals keep null or 0.
        if ((dirtyFlags & 0x1ffL) != 0L) {
            if ((dirtyFlags & 0x181L) != 0L) {
                LiveData mediaPosition;
                if (viewModel != null) {
                    mediaPosition = viewModel.getMediaPosition();
                } else {
                    mediaPosition = null;
                }

                // Re-registers slot 0 on the current LiveData, or drops the observer when the view
                // model is null, so later changes come back to onFieldChange with ID 0.
                this.updateLiveDataRegistration(0, mediaPosition);
                positionString = TimeUtils.formatDuration(mediaPosition != null ? (Long) mediaPosition.getValue() : null);
            } else {
                positionString = null;
            }

            if ((dirtyFlags & 0x182L) != 0L) {
                LiveData<ArtworkInfo> mediaCurrentItem;
                if (viewModel != null) {
                    mediaCurrentItem = viewModel.getArtwork();
                } else {
                    mediaCurrentItem = null;
                }

                this.updateLiveDataRegistration(1, mediaCurrentItem);
                if (mediaCurrentItem != null) {
                    mediaCurrentItemItem = mediaCurrentItem.getValue();
                } else {
                    mediaCurrentItemItem = null;
                }
            } else {
                mediaCurrentItemItem = null;
            }

            if ((dirtyFlags & 0x184L) != 0L) {
                LiveData mediaButtonRes;
                if (viewModel != null) {
                    mediaButtonRes = viewModel.getPlayIconRes();
                } else {
                    mediaButtonRes = null;
                }

                this.updateLiveDataRegistration(2, mediaButtonRes);
                // safeUnbox turns a null Integer into 0.
                mediaButtonResViewModelPlayingInt = ViewDataBinding.safeUnbox(mediaButtonRes != null ? (Integer) mediaButtonRes.getValue() : null);
            } else {
                mediaButtonResViewModelPlayingInt = 0;
            }

            if ((dirtyFlags & 0x188L) != 0L) {
                LiveData<Palette.Swatch> mediaButtonColor;
                if (viewModel != null) {
                    mediaButtonColor = viewModel.getPaletteSwatch();
                } else {
                    mediaButtonColor = null;
                }

                this.updateLiveDataRegistration(3, mediaButtonColor);
                Palette.Swatch swatch;
                if (mediaButtonColor != null) {
                    swatch = mediaButtonColor.getValue();
                } else {
                    swatch = null;
                }
                // With no swatch the color is 0, which converts to a fully transparent background
                // drawable.
                if (swatch != null) {
                    mediaButtonColorRGB = swatch.getRgb();
                } else {
                    mediaButtonColorRGB = 0;
                }
            } else {
                mediaButtonColorRGB = 0;
            }

            if ((dirtyFlags & 0x190L) != 0L) {
                LiveData<PlayerViewModel.Metadata> mediaMetaData;
                if (viewModel != null) {
                    mediaMetaData = viewModel.getMediaMetadata();
                } else {
                    mediaMetaData = null;
                }

                this.updateLiveDataRegistration(4, mediaMetaData);
                PlayerViewModel.Metadata metadata;
                if (mediaMetaData != null) {
                    metadata = mediaMetaData.getValue();
                } else {
                    metadata = null;
                }
                long durationLong;
                // Without metadata the duration text is formatted from 0 and the seek bar max
                // becomes 0.
                if (metadata != null) {
                    durationLong = metadata.getDuration();
                    maxDuration = metadata.getMaxDuration();
                    subtitle = metadata.getSubtitle();
                    title = metadata.getTitle();
                } else {
                    durationLong = 0L;
                    title = null;
                    maxDuration = 0;
                    subtitle = null;
                }

                durationString = TimeUtils.formatDuration(durationLong);
            } else {
                title = null;
                maxDuration = 0;
                durationString = null;
                subtitle = null;
            }

            if ((dirtyFlags & 0x1a0L) != 0L) {
                LiveData mediaPositionInt;
                if (viewModel != null) {
                    mediaPositionInt = viewModel.getMediaPositionInt();
                } else {
                    mediaPositionInt = null;
                }

                this.updateLiveDataRegistration(5, mediaPositionInt);
                mediaPositionIntProgress = ViewDataBinding.safeUnbox(mediaPositionInt != null ? (Integer) mediaPositionInt.getValue() : null);
            } else {
                mediaPositionIntProgress = 0;
            }

            if ((dirtyFlags & 0x1c0L) != 0L) {
                LiveData mediaPlaybackRate;
                if (viewModel != null) {
                    mediaPlaybackRate = viewModel.getPlaybackRate();
                } else {
                    mediaPlaybackRate = null;
                }

                this.updateLiveDataRegistration(6, mediaPlaybackRate);
                Float mediaPlaybackRateFloat = mediaPlaybackRate != null ? (Float) mediaPlaybackRate.getValue() : null;
                // The rate is a format argument to string resource s and is null when the view
                // model or its value is absent.
                playbackRateString = speedButton.getResources().getString(R.string.s, mediaPlaybackRateFloat);
            } else {
                playbackRateString = null;
            }
        } else {
            subtitle = null;
            playbackRateString = null;
            mediaCurrentItemItem = null;
            positionString = null;
            mediaPositionIntProgress = 0;
            durationString = null;
            mediaButtonColorRGB = 0;
            title = null;
            mediaButtonResViewModelPlayingInt = 0;
        }

        // Views are written only under the same mask that computed their values, so the
        // placeholder null and 0 assignments above never reach a view.
        if ((dirtyFlags & 0x190L) != 0L) {
            TextViewBindingAdapter.setText(this.durationText, durationString);
            TextViewBindingAdapter.setText(subtitleText, subtitle);
            // setMax runs before setProgress in the same pass, so when both bits are set the new
            // progress is not clamped by the old max. For example, with old max 0, new max 300 and
            // progress 120, the bar shows 120.
            seekBar.setMax(maxDuration);
            TextViewBindingAdapter.setText(titleText, title);
        }

        if ((dirtyFlags & 0x188L) != 0L) {
            ViewBindingAdapter.setBackground(root, Converters.convertColorToDrawable(mediaButtonColorRGB));
        }

        if ((dirtyFlags & 0x184L) != 0L) {
            ViewBindingAdapters.setImageResource(mediaButton, mediaButtonResViewModelPlayingInt);
        }

        if ((dirtyFlags & 0x1c0L) != 0L) {
            TextViewBindingAdapter.setText(speedButton, playbackRateString);
        }

        if ((dirtyFlags & 0x182L) != 0L) {
            ViewBindingAdapters.bindArtwork(artwork, mediaCurrentItemItem);
        }

        if ((dirtyFlags & 0x1a0L) != 0L) {
            SeekBarBindingAdapter.setProgress(seekBar, mediaPositionIntProgress);
        }

        if ((dirtyFlags & 0x181L) != 0L) {
            TextViewBindingAdapter.setText(positionText, positionString);
        }
    }
}
