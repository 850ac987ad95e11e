/*
 * Holds the collapsible show description's text view and its bindable mediaItem variable; inflate
 * builds the binding from that layout, which hands the view to the constructor.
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
import com.garvolor.casts.lib.MediaItemData;
import com.garvolor.casts.lib.R;

/** Binding base of the podcast_show_collapsible_info layout (collapsible show description). */
public abstract class MediaItemBindingBase extends ViewDataBinding {

    @NonNull
    public final TextView descriptionText;

    @Bindable
    protected MediaItemData mediaItem;

    /**
     * _localFieldCount goes unchanged to ViewDataBinding; descriptionText is a view inside _root.
     */
    protected MediaItemBindingBase(Object _bindingComponent, View _root, int _localFieldCount, TextView descriptionText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.descriptionText = descriptionText;
    }

    @NonNull
    public static MediaItemBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The result is cast by inference, so the layout's binding class must extend
        // MediaItemBindingBase or a ClassCastException follows.
        return DataBindingUtil.inflate(inflater, R.layout.podcast_show_collapsible_info, root, attachToRoot);
    }
}
