/*
 * Declares the binding for the discover screen's top-options row. It holds the layout's
 * RecyclerView and the bindable list of top options shown in it, and a static inflate builds the
 * binding from the casts library layout.
 */
package app.games;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.garvolor.casts.lib.R;
import com.garvolor.casts.lib.ui.discover.TopOptionsAdapter;
import java.util.List;

/** Binding base of the podcast_fragment_discover_top_options layout (top options row of the discover list). */
public abstract class BaseDataBinding extends ViewDataBinding {

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Null until it is set, since Java fields start null; being Bindable lets binding expressions
     * read it.
     */
    @Bindable
    protected List<TopOptionsAdapter.TopOption> items;

    protected BaseDataBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
    }

    @NonNull
    public static BaseDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // DataBindingUtil returns the binding that data binding maps to this layout id; with
        // attachToRoot true the inflated view is also added to root.
        return DataBindingUtil.inflate(inflater, R.layout.podcast_fragment_discover_top_options, root, attachToRoot);
    }
}
