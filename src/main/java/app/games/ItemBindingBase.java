/*
 * Holds the views and data-binding variables of the genre shows row: a media list and a status
 * image, with the API status, the media items and a presenter as bindable variables. inflate
 * builds the binding from the layout, which hands its two views to the constructor.
 */
package app.games;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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

/** Binding base of the podcast_fragment_discover_genre_shows layout (genre shows row of the discover list). */
public abstract class ItemBindingBase extends ViewDataBinding {

    @NonNull
    public final RecyclerView mediaList;

    @NonNull
    public final ImageView statusImage;

    @Bindable
    protected PodcastApiStatus mStatus;

    @Bindable
    protected List<MediaItemData> mMediaItems;

    @Bindable
    protected PlaybackPresenter mViewModel;

    /**
     * _localFieldCount goes unchanged to ViewDataBinding, and both views belong to _root; the
     * fields are final, so these two references stay fixed for the binding's whole life.
     */
    protected ItemBindingBase(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView mediaList, ImageView statusImage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.mediaList = mediaList;
        this.statusImage = statusImage;
    }

    @NonNull
    public static ItemBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The result is cast to ItemBindingBase by inference, so the binding class of this layout
        // must extend it or a ClassCastException follows; in RecyclerView rows, attachToRoot is
        // normally false.
        return DataBindingUtil.inflate(inflater, R.layout.podcast_fragment_discover_genre_shows, root, attachToRoot);
    }
}
