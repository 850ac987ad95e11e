/*
 * Abstract data binding base for the search screen layout. It exposes the app bar, search view,
 * progress frame, result list, status image and toolbar as final views, plus one @Bindable
 * SearchViewModel. A concrete subclass passes the views in through the constructor and implements
 * setSearchViewModel, so callers set the view model through that method rather than the protected
 * field. inflate lets DataBindingUtil build that subclass for the layout.
 */
package app.games;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.garvolor.casts.lib.R;
import com.garvolor.casts.lib.ui.search.SearchViewModel;
import com.google.android.material.appbar.AppBarLayout;

/** Binding base of the podcast_fragment_search layout (search screen). */
public abstract class PodcastFragmentSearchBindingBase extends ViewDataBinding {

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final SearchView searchView;

    @NonNull
    public final FrameLayout progressView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final ImageView statusView;

    @NonNull
    public final Toolbar toolbar;

    /**
     * Null until a value is supplied through setSearchViewModel.
     */
    @Bindable
    protected SearchViewModel mSearchViewModel;

    /**
     * The views are stored as given, so the subclass must look them up in the inflated root first.
     * _localFieldCount sizes the base class's tracking of observed fields.
     */
    protected PodcastFragmentSearchBindingBase(Object _bindingComponent, View _root, int _localFieldCount, AppBarLayout appBar, SearchView searchView, FrameLayout progressView, RecyclerView recyclerView, ImageView statusView, Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.searchView = searchView;
        this.progressView = progressView;
        this.recyclerView = recyclerView;
        this.statusView = statusView;
        this.toolbar = toolbar;
    }

    /**
     * Implemented by the concrete subclass; this base only declares it.
     */
    public abstract void setSearchViewModel(@Nullable SearchViewModel searchViewModel);

    /**
     * This class is abstract, so the result is the concrete subclass DataBindingUtil creates for
     * the layout, typed as this base.
     */
    @NonNull
    public static PodcastFragmentSearchBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.podcast_fragment_search, root, attachToRoot);
    }
}
