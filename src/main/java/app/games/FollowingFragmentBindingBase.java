/*
 * Holds the following screen's views as typed fields for data binding. DataBindingUtil inflates
 * the layout and returns its concrete binding subclass. That subclass's setViewModel stores the
 * FollowingViewModel that the layout's expressions read. The constructor sets the app bar,
 * toolbar, list and empty-state layout with its status image once, and they stay fixed afterwards.
 */
package app.games;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.garvolor.casts.lib.R;
import com.garvolor.casts.lib.ui.following.FollowingViewModel;
import com.google.android.material.appbar.AppBarLayout;

/** Binding base of the podcast_fragment_following layout (following screen). */
public abstract class FollowingFragmentBindingBase extends ViewDataBinding {

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final LinearLayout emptyLayout;

    @NonNull
    public final ImageView statusImage;

    @NonNull
    public final Toolbar toolbar;

    @Bindable
    protected FollowingViewModel viewModel;

    protected FollowingFragmentBindingBase(Object _bindingComponent, View _root, int _localFieldCount, AppBarLayout appBar, RecyclerView recyclerView, LinearLayout emptyLayout, ImageView statusImage, Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.recyclerView = recyclerView;
        this.emptyLayout = emptyLayout;
        this.statusImage = statusImage;
        this.toolbar = toolbar;
    }

    public abstract void setViewModel(@Nullable FollowingViewModel viewModel);

    @NonNull
    public static FollowingFragmentBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The generic result is inferred as this type, so the layout's binding class has to extend
        // this base or the call fails with a cast error.
        return DataBindingUtil.inflate(inflater, R.layout.podcast_fragment_following, root, attachToRoot);
    }
}
