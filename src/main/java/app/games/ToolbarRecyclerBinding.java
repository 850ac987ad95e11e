/*
 * Abstract data binding for the toolbar_recycler layout, exposing its app bar, title,
 * RecyclerView, icon and toolbar as final fields set once in the constructor. A generated subclass
 * implements setViewModel and fills the bindable viewModel field. Both inflate methods create the
 * view tree through ViewDataBinding.inflateInternal, without a parent.
 */
package app.games;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garvolor.casts.lib.R;
import com.google.android.material.appbar.AppBarLayout;

public abstract class ToolbarRecyclerBinding extends ViewDataBinding {

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final TextView title;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final ImageView icon;

    /**
     * A concrete setViewModel assigns this field; it stays null until one is set.
     */
    @Bindable
    protected CpaViewModel viewModel;

    @NonNull
    public final Toolbar toolbar;

    protected ToolbarRecyclerBinding(Object _bindingComponent, View _root, int _localFieldCount, AppBarLayout appBar, TextView title, RecyclerView recyclerView, ImageView icon, Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.title = title;
        this.recyclerView = recyclerView;
        this.icon = icon;
        this.toolbar = toolbar;
    }

    public abstract void setViewModel(@Nullable CpaViewModel viewModel);

    @NonNull
    public static ToolbarRecyclerBinding inflate(@NonNull LayoutInflater inflater) {
        // Falls through to the two-argument overload with the default binding component from
        // DataBindingUtil.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ToolbarRecyclerBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent with attachToParent false means the caller must add getRoot() to a view
        // hierarchy itself.
        return ViewDataBinding.<ToolbarRecyclerBinding>inflateInternal(inflater, R.layout.toolbar_recycler, null, false, component);
    }
}
