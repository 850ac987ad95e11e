/*
 * Maps the one data-binding layout in this module, the open-ad activity layout, to its binding
 * class. A layout resource id is first turned into a local index of 1 through layoutIds, and the
 * view's tag is then checked against the expected layout tag before AdsActivityOpenAdBinding is
 * created. Tags can also be turned back into layout ids, and the only binding id has the name
 * "_all". Other modules' layouts are handled by the base-adapters mapper returned from
 * collectDependencies.
 */
package com.belmerix.applovin.lib;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.games.AdsActivityOpenAdBinding;

public class DataBinderMapperImpl extends DataBinderMapper {

    private static final SparseIntArray layoutIds = new SparseIntArray(1);

    private static class LayoutIdLookup {
        static final HashMap<String, Integer> layoutNameToId;

        static {
            layoutNameToId = new HashMap<>(1);
            layoutNameToId.put("layout/ads_activity_activity_open_ad_0", R.layout.ads_activity_activity_open_ad);
        }
    }

    static {
        layoutIds.put(R.layout.ads_activity_activity_open_ad, 1);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }


    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // SparseIntArray returns 0 for an id it does not hold, so only layouts from this module
        // pass the check below.
        int localizedLayoutId = layoutIds.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (localizedLayoutId) {
                case 1: {
                    // Only the "_0" tag variant is accepted; any other tag on a known layout
                    // throws instead of returning null.
                    if ("layout/ads_activity_activity_open_ad_0".equals(tag)) {
                        return new AdsActivityOpenAdBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for ads_activity_activity_open_ad is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // For a known layout this only checks that the first view has a tag; it returns null in
        // every case.
        if (views != null && views.length != 0 && layoutIds.get(layoutId) > 0) {
            if (views[0].getTag() == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }


    @Override
    public int getLayoutId(String tag) {
        // Returns 0 both for a null tag and for a tag that is not in the lookup.
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = LayoutIdLookup.layoutNameToId.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Returns "_all" for id 0 and null for any other id.
        String tmpVal = BrIdLookup.brIdToName.get(localId);
        return tmpVal;
    }

    private static class BrIdLookup {
        static final SparseArray<String> brIdToName;

        static {
            brIdToName = new SparseArray<>(1);

            brIdToName.put(0, "_all");
        }
    }
}
