/*
 * Data binding for the discover screen's layout. It exposes the toolbar, search view and list
 * found in the inflated root, plus the root itself as discoverFrame. It holds one variable, a
 * DiscoverViewModel, which can be set directly or by id through setVariable. Storing the variable
 * changes no view, because executeBindings binds nothing and no fields are observed. Instances
 * come from the two inflate factories, through DataBindingUtil.
 */
package app.games;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garvolor.casts.lib.R;
import com.garvolor.casts.lib.ui.discover.DiscoverViewModel;

/** Binding of the podcast_fragment_discover layout (the discover screen, DiscoverFragment). */
public class PodcastFragmentDiscoverBinding extends ViewDataBinding {

    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final SearchView searchView;
    @NonNull
    public final RecyclerView discoverList;
    @NonNull
    public final View discoverFrame;
    @Nullable
    private DiscoverViewModel viewModel;

    /**
     * Looks each view up once, by id, in the root. discoverFrame is the root itself, not a child.
     * Zero observed fields go to the base class.
     */
    public PodcastFragmentDiscoverBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        toolbar = root.findViewById(R.id.toolbar);
        searchView = root.findViewById(R.id.search_view);
        discoverList = root.findViewById(R.id.discover_list);
        discoverFrame = root;
        root.setTag(null);
        setRootTag(root);
    }

    @NonNull
    public static PodcastFragmentDiscoverBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.podcast_fragment_discover, root, attachToRoot);
    }

    /**
     * Inflates with no parent and without attaching, so the caller must add the root view to a
     * container itself.
     */
    @NonNull
    public static PodcastFragmentDiscoverBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Only stores the reference; no view is updated and nothing is notified.
     */
    public void setViewModel(@Nullable DiscoverViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Nullable
    public DiscoverViewModel getViewModel() {
        return viewModel;
    }

    @Override
    public void invalidateAll() {
    }

    /**
     * Setting the view model schedules no binding, so this stays false.
     */
    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    /**
     * Accepts only the BR.viewModel id, and returns true for it; any other id returns false. A
     * non-null value that is not a DiscoverViewModel makes the cast throw ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (variableId != BR.viewModel) return false;
        setViewModel((DiscoverViewModel) variable);
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
