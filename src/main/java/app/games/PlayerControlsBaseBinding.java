/*
 * Gives the player controls layout typed view fields and a bindable PlayerViewModel, and inflates
 * that layout through DataBindingUtil. A concrete subclass implements setViewModel and the binding
 * expressions; inflate returns that subclass typed as this base.
 */
package app.games;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.garvolor.casts.lib.R;

/** Binding base of the podcast_fragment_player layout (player controls page). */
public abstract class PlayerControlsBaseBinding extends ViewDataBinding {

    /**
     * Each view field is final and set once by the constructor from views of the inflated layout.
     */
    @NonNull
    public final TextView durationText;

    @NonNull
    public final ImageButton mediaButton;

    /**
     * Barriers only position other views in the ConstraintLayout and carry no data.
     */
    @NonNull
    public final Barrier bottomBarrier;

    @NonNull
    public final Button speedButton;

    @NonNull
    public final ImageView artwork;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final SeekBar seekBar;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView positionText;

    @NonNull
    public final Barrier topBarrier;

    @NonNull
    public final ImageButton skipBackwardButton;

    @NonNull
    public final ImageButton skipForwardButton;

    /**
     * The layout's binding expressions read this; subclasses store the value in setViewModel.
     */
    @Bindable
    protected PlayerViewModel viewModel;

    /**
     * _localFieldCount tells ViewDataBinding how many observable fields the subclass tracks; the
     * views arrive already looked up.
     */
    protected PlayerControlsBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView durationText, ImageButton mediaButton, Barrier bottomBarrier, Button speedButton, ImageView artwork, TextView subtitleText, SeekBar seekBar, TextView titleText, TextView positionText, Barrier topBarrier, ImageButton skipBackwardButton, ImageButton skipForwardButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.durationText = durationText;
        this.mediaButton = mediaButton;
        this.bottomBarrier = bottomBarrier;
        this.speedButton = speedButton;
        this.artwork = artwork;
        this.subtitleText = subtitleText;
        this.seekBar = seekBar;
        this.titleText = titleText;
        this.positionText = positionText;
        this.topBarrier = topBarrier;
        this.skipBackwardButton = skipBackwardButton;
        this.skipForwardButton = skipForwardButton;
    }

    /**
     * Setting a new model should make the layout re-evaluate its expressions on the next binding
     * pass.
     */
    public abstract void setViewModel(@Nullable PlayerViewModel viewModel);

    @NonNull
    public static PlayerControlsBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // DataBindingUtil returns the binding registered for this layout; with attachToRoot true
        // the inflated view is added to root.
        return DataBindingUtil.inflate(inflater, R.layout.podcast_fragment_player, root, attachToRoot);
    }
}
