/*
 * Data-binding base of the trending-shows row layout: inflate hands the layout id to
 * DataBindingUtil, which returns the binding typed as this class, the views with ids are exposed
 * as final fields, and the layout's expressions read the three bindable variables (click handler,
 * media items and API status).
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
import androidx.recyclerview.widget.RecyclerView;
import com.garvolor.casts.lib.MediaItemData;
import com.garvolor.casts.lib.R;
import com.garvolor.casts.mediaplayer.network.PodcastApiStatus;
import java.util.List;

/** Binding base of the podcast_fragment_discover_trending_shows layout (trending row of the discover list). */
public abstract class TrendingShowsBinding extends ViewDataBinding {

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView actionText;

    @Bindable
    protected ClickHandler item;

    @Bindable
    protected List<MediaItemData> mediaItems;

    @Bindable
    protected PodcastApiStatus status;

    /**
     * The superclass keeps the root view and the count of observed fields; the three views are
     * stored as given.
     */
    protected TrendingShowsBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView recyclerView, TextView titleText, TextView actionText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.titleText = titleText;
        this.actionText = actionText;
    }

    @NonNull
    public static TrendingShowsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true the inflated view is added to root; a null root means the view
        // gets no layout params from a parent.
        return DataBindingUtil.inflate(inflater, R.layout.podcast_fragment_discover_trending_shows, root, attachToRoot);
    }
}
