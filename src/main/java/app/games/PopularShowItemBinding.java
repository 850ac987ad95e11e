/*
 * Abstract binding of the podcast_popular_show_item row: it exposes the artwork, artist and title
 * views and a bindable Podcast that the concrete binding reads when it binds. inflate asks
 * DataBindingUtil for the binding registered for this layout.
 */
package app.games;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.garvolor.casts.lib.R;
import com.garvolor.casts.mediaplayer.network.Podcast;

/** Binding base of the podcast_popular_show_item layout (popular show item). */
public abstract class PopularShowItemBinding extends ViewDataBinding {

    @NonNull
    public final ImageView artworkView;

    @NonNull
    public final TextView artistView;

    @NonNull
    public final TextView titleView;

    @Bindable
    protected Podcast podcast;

    /**
     * The views arrive already found in the inflated tree; _localFieldCount is passed through to
     * the base class.
     */
    protected PopularShowItemBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView artworkView, TextView artistView, TextView titleView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.artworkView = artworkView;
        this.artistView = artistView;
        this.titleView = titleView;
    }

    @NonNull
    public static PopularShowItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.podcast_popular_show_item, root, attachToRoot);
    }
}
