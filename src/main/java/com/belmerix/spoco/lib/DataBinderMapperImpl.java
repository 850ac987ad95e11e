/*
 * Maps layout resource IDs and layout tags to data-binding classes for one layout,
 * spoco_activity_mw_article, and lists three further mappers in collectDependencies. The
 * single-view getDataBinder looks up the layout ID in a sparse table, checks the root view's tag
 * and builds ActivityMwArticleBinding. getLayoutId and convertBrIdToString read two static tables
 * held in nested classes.
 */
package com.belmerix.spoco.lib;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.ActivityMwArticleBinding;

public class DataBinderMapperImpl extends DataBinderMapper {
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 3 matches the three mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.belmerix.applovin.lib.DataBinderMapperImpl());
    result.add(new com.belmerix.launcher3.DataBinderMapperImpl());
    return result;
  }

  /**
   * Must stay above zero, because the getDataBinder methods treat 0, the value SparseIntArray
   * returns for a missing key, as no match.
   */
  private static final int LAYOUT_ACTIVITYMWARTICLE = 1;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.spoco_activity_mw_article, LAYOUT_ACTIVITYMWARTICLE);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // An unknown layoutId gives 0, so the method returns null instead of throwing.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        // A layout that matches but whose root view has no tag is an error rather than a null
        // result.
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYMWARTICLE: {
          // Only the tag for variant 0 of this layout is accepted. Any other tag throws rather
          // than falling through to null.
          if("layout/spoco_activity_mw_article_0".equals(tag)) {
            return new ActivityMwArticleBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for spoco_activity_mw_article is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0 without touching the lookup table.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Tags that are not in the table also give 0, and the null check guards the unboxing.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // A null or empty view array gives null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only the presence of a tag on the first view is checked, and every path through this method
    // ends in null.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns null for an ID that is not in the table, for example 2.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * The map sits in a nested holder class, so it is built only when getLayoutId first reads it.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(1);

    static {
      sKeys.put("layout/spoco_activity_mw_article_0", R.layout.spoco_activity_mw_article);
    }
  }

  private static class InnerBrLookup {
    /**
     * Index 0 maps to "_all" and index 1 maps to "adapter".
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "adapter");
    }
  }
}
