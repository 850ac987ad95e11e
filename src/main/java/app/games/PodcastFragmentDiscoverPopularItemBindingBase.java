/*
 * Abstract data binding base for the popular row of the discover list. It holds the row's title,
 * nested list, play button and status image as final public views, plus three @Bindable variables.
 * A concrete subclass passes in views that were already found in the inflated layout, and it fills
 * and binds the variables. inflate asks DataBindingUtil for the binding of that layout, which is
 * such a subclass.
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
import androidx.recyclerview.widget.RecyclerView;
import com.garvolor.casts.lib.MediaItemData;
import com.garvolor.casts.lib.R;
import com.garvolor.casts.mediaplayer.network.PodcastApiStatus;
import java.util.List;

/** Binding base of the podcast_fragment_discover_popular_item layout (popular row of the discover list). */
public abstract class PodcastFragmentDiscoverPopularItemBindingBase extends ViewDataBinding {

    @NonNull
    public final TextView titleText;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView playButton;

    @NonNull
    public final ImageView statusView;

    @Bindable
    protected PlaybackPresenter mViewModel;

    @Bindable
    protected PodcastApiStatus mStatus;

    /**
     * The row's media items; null until a value is set.
     */
    @Bindable
    protected List<MediaItemData> mMediaItems;

    /**
     * Views are assigned exactly as given. _localFieldCount tells the base class how many
     * observable fields the subclass tracks.
     */
    protected PodcastFragmentDiscoverPopularItemBindingBase(Object _bindingComponent, View _root, int _localFieldCount, TextView titleText, RecyclerView recyclerView, TextView playButton, ImageView statusView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.recyclerView = recyclerView;
        this.playButton = playButton;
        this.statusView = statusView;
    }

    /**
     * This class cannot be created directly, so the result is the concrete subclass, typed as this
     * base.
     */
    @NonNull
    public static PodcastFragmentDiscoverPopularItemBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.podcast_fragment_discover_popular_item, root, attachToRoot);
    }
}
