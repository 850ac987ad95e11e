/*
 * Data binding for the podcast_fragment_news layout that keeps just the root view. It binds no
 * variables and observes no fields, so all binding hooks are no-ops or return false. inflate
 * obtains it from DataBindingUtil.
 */
package app.games;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garvolor.casts.lib.R;

/** Binding of the podcast_fragment_news layout; the layout binds no views or variables. */
public class PodcastFragmentNewsBinding extends ViewDataBinding {

    /**
     * The base class is told there are zero observed fields. The root's tag is cleared, and
     * setRootTag records this binding on the root view.
     */
    public PodcastFragmentNewsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        root.setTag(null);
        setRootTag(root);
    }

    @NonNull
    public static PodcastFragmentNewsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // DataBindingUtil picks the binding for this layout id and returns it cast to this type.
        return DataBindingUtil.inflate(inflater, R.layout.podcast_fragment_news, root, attachToRoot);
    }

    /**
     * No cached values exist, so there is nothing to invalidate.
     */
    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    /**
     * Any variable id is refused with false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
