/*
 * Binds a layout with neither variables nor observed fields, so its bindings never go dirty:
 * invalidateAll and executeBindings do nothing, and hasPendingBindings is always false.
 */
package app.games;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of ads_activity_activity_open_ad (root tag layout/ads_activity_activity_open_ad_0), as
 * the applovin module's mapper creates it: the screen's root only, with no variables.
 */
public class AdsActivityOpenAdBinding extends ViewDataBinding {

    public AdsActivityOpenAdBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Walks the layout's tagged views with a single slot for the root.
        mapBindings(bindingComponent, root, 1, null, null);
        // Clears the root's layout tag; setRootTag then ties this binding to the root.
        root.setTag(null);
        setRootTag(root);
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // There are no variables, so every id is refused.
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
