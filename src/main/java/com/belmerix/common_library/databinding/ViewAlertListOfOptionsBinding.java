/*
 * Holds the typed binding for the options-list alert layout. It exposes that layout's RecyclerView
 * and an adapter variable, and offers static inflate and bind entry points. Every inflate overload
 * ends in ViewDataBinding.inflateInternal, and bind goes through ViewDataBinding.bind, both with
 * R.layout.view_alert_list_of_options, and the result is cast to this type. Setting the adapter is
 * abstract so the concrete subclass can flag the change and schedule the rebind that hands the
 * adapter to the RecyclerView.
 */
package com.belmerix.common_library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.belmerix.common_library.R;
import com.belmerix.common_library.databinding.adapter.MultiTypeDataBoundAdapter;

/**
 * Base class for ViewAlertListOfOptionsBindingImpl
 */
public abstract class ViewAlertListOfOptionsBinding extends ViewDataBinding {
    /**
     * _localFieldCount goes straight to ViewDataBinding, and recyclerOptions is the view already
     * located in the inflated layout.
     */
    protected ViewAlertListOfOptionsBinding(Object _bindingComponent, View _root, int _localFieldCount
        ,RecyclerView recyclerOptions
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerOptions = recyclerOptions;
    }
    @NonNull
    public final RecyclerView recyclerOptions;

    /**
     * Last adapter passed to setOptionsAdapter, read back by getOptionsAdapter; null until one is
     * set.
     */
    @Bindable
    protected MultiTypeDataBoundAdapter mOptionsAdapter;

    public abstract void setOptionsAdapter(@Nullable MultiTypeDataBoundAdapter optionsAdapter);

    @Nullable
    public MultiTypeDataBoundAdapter getOptionsAdapter() {
        return mOptionsAdapter;
    }

    @NonNull
    public static ViewAlertListOfOptionsBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses the default binding component, so this inflates with no parent and does not attach.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewAlertListOfOptionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ViewAlertListOfOptionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passing a null root with attachToRoot false returns the inflated layout detached from
        // any parent.
        return (ViewAlertListOfOptionsBinding) ViewDataBinding.inflateInternal(inflater, R.layout.view_alert_list_of_options, null, false, component);
    }

    @Deprecated
    @NonNull
    public static ViewAlertListOfOptionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ViewAlertListOfOptionsBinding) ViewDataBinding.inflateInternal(inflater, R.layout.view_alert_list_of_options, root, attachToRoot, component);
    }

    /**
     * The view must be the root of a view_alert_list_of_options layout, otherwise the cast or the
     * bind itself fails.
     */
    public static ViewAlertListOfOptionsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ViewAlertListOfOptionsBinding bind(@NonNull View view, @Nullable Object component) {
        return (ViewAlertListOfOptionsBinding) ViewDataBinding.bind(component, view, R.layout.view_alert_list_of_options);
    }
}
