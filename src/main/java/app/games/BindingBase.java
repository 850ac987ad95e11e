/*
 * Data-binding base for the player info page. The layout's generated subclass passes the four text
 * views to the constructor. That subclass also implements setViewModel, which stores the
 * PlayerViewModel that the layout's expressions read. inflate goes through DataBindingUtil, which
 * returns the subclass made for podcast_fragment_player_info.
 */
package app.games;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.garvolor.casts.lib.R;

/** Binding base of the podcast_fragment_player_info layout (player info page). */
public abstract class BindingBase extends ViewDataBinding {

    @NonNull
    public final TextView ackerText;

    @NonNull
    public final TextView archiveText;

    @NonNull
    public final TextView dateText;

    @NonNull
    public final TextView episodeText;

    /**
     * Bindable, so the layout's expressions can observe it; subclasses fill it in setViewModel.
     */
    @Bindable
    protected PlayerViewModel viewModel;

    /**
     * The first three arguments pass straight to ViewDataBinding; each view is stored once in its
     * final field.
     */
    protected BindingBase(Object _bindingComponent, View _root, int _localFieldCount, TextView ackerText, TextView archiveText, TextView dateText, TextView episodeText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ackerText = ackerText;
        this.archiveText = archiveText;
        this.dateText = dateText;
        this.episodeText = episodeText;
    }

    public abstract void setViewModel(@Nullable PlayerViewModel viewModel);

    @NonNull
    public static BindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.podcast_fragment_player_info, root, attachToRoot);
    }
}
