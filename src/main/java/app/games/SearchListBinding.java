/*
 * Binds a search screen layout. inflate creates the view tree with a CoordinatorLayout root. bind
 * then looks up the app bar, search view, progress bar, empty-result image and its container,
 * results list and toolbar by ID, in that order. The private constructor runs only after every
 * lookup succeeds, so all seven public fields are non-null. The first missing view aborts with a
 * NullPointerException that names its resource.
 */
package app.games;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvolor.casts.lib.R;
import com.google.android.material.appbar.AppBarLayout;

public final class SearchListBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;
    @NonNull
    public final AppBarLayout appbar;
    @NonNull
    public final SearchView search;
    @NonNull
    public final ContentLoadingProgressBar searchProgress;
    @NonNull
    public final ImageView searchResultsEmpty;
    @NonNull
    public final RelativeLayout searchResultsEmptyContainer;
    @NonNull
    public final RecyclerView searchResultsList;
    @NonNull
    public final Toolbar toolbar;

    /**
     * Reached only from bind once all seven children were found; it copies references without
     * checks.
     */
    private SearchListBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appbar, @NonNull SearchView search, @NonNull ContentLoadingProgressBar searchProgress, @NonNull ImageView searchResultsEmpty, @NonNull RelativeLayout searchResultsEmptyContainer, @NonNull RecyclerView searchResultsList, @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.appbar = appbar;
        this.search = search;
        this.searchProgress = searchProgress;
        this.searchResultsEmpty = searchResultsEmpty;
        this.searchResultsEmptyContainer = searchResultsEmptyContainer;
        this.searchResultsList = searchResultsList;
        this.toolbar = toolbar;
    }

    @NonNull
    public static SearchListBinding bind(@NonNull View rootView) {
        // id is overwritten before each lookup, so after a miss it still names the view that was
        // absent.
        String missingId;
        int id = R.id.appbar;
        AppBarLayout appbar = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
        if (appbar != null) {
            id = R.id.search;
            SearchView search = (SearchView) ViewBindings.findChildViewById(rootView, id);
            if (search != null) {
                id = R.id.search_progress;
                ContentLoadingProgressBar searchProgress = (ContentLoadingProgressBar) ViewBindings.findChildViewById(rootView, id);
                if (searchProgress != null) {
                    id = R.id.search_results_empty;
                    ImageView searchResultsEmpty = (ImageView) ViewBindings.findChildViewById(rootView, id);
                    if (searchResultsEmpty != null) {
                        id = R.id.search_results_empty_container;
                        RelativeLayout searchResultsEmptyContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                        if (searchResultsEmptyContainer != null) {
                            id = R.id.search_results_list;
                            RecyclerView searchResultsList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
                            if (searchResultsList != null) {
                                id = R.id.toolbar;
                                Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
                                if (toolbar != null) {
                                    // The root cast throws ClassCastException if the view passed
                                    // to bind is not a CoordinatorLayout.
                                    return new SearchListBinding((CoordinatorLayout) rootView, appbar, search, searchProgress, searchResultsEmpty, searchResultsEmptyContainer, searchResultsList, toolbar);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if appbar and search resolve but search_progress does not, id is
        // R.id.search_progress and the message carries its package:type/entry name.
        String idName = rootView.getResources().getResourceName(id);
        missingId = "Missing required view with ID: ".concat(idName);
        throw new NullPointerException(missingId);
    }

    @NonNull
    public static SearchListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so inflate returns the layout's own root for bind; parent, if
        // non-null, only supplies layout params.
        View view = inflater.inflate(R.layout.search_list, parent, false);
        if (attachToParent) {
            // attachToParent true with a null parent throws NullPointerException; the view is
            // added before bind, so a bind failure leaves it attached.
            parent.addView(view);
        }
        return bind(view);
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        // Same object bind received, typed as CoordinatorLayout.
        return rootView;
    }
}
