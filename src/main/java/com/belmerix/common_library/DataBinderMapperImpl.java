/*
 * Connects this module's layout resources to their generated binding classes. getDataBinder turns
 * an R.layout id into a local index through INTERNAL_LAYOUT_ID_LOOKUP. It then checks that the
 * root view's tag is the expected "layout/..._0" string and constructs the matching binding,
 * returning null for layouts that are not in the table. getLayoutId does the reverse lookup, from
 * tag to resource id. convertBrIdToString turns variable ids into names, and collectDependencies
 * lists the mappers of other modules. Every lookup table is filled once in a static initializer
 * when its class is loaded.
 */
package com.belmerix.common_library;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belmerix.common_library.databinding.ImageShareCropFragmentBindingImpl;
import com.belmerix.common_library.databinding.ImageShareMainFragmentBindingImpl;
import com.belmerix.common_library.databinding.LayoutControlListItemBindingImpl;
import com.belmerix.common_library.databinding.LayoutImageListItemBindingImpl;
import com.belmerix.common_library.databinding.LayoutSelectableImageListItemBindingImpl;
import com.belmerix.common_library.databinding.LayoutTextSettingsListItemBindingImpl;
import com.belmerix.common_library.databinding.ViewAlertContentBindingImpl;
import com.belmerix.common_library.databinding.ViewAlertListOfOptionsBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * The local indices start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can
   * only mean that the layout does not belong here.
   */
  private static final int LAYOUT_IMAGESHARECROPFRAGMENT = 1;

  private static final int LAYOUT_IMAGESHAREMAINFRAGMENT = 2;

  private static final int LAYOUT_LAYOUTCONTROLLISTITEM = 3;

  private static final int LAYOUT_LAYOUTIMAGELISTITEM = 4;

  private static final int LAYOUT_LAYOUTSELECTABLEIMAGELISTITEM = 5;

  private static final int LAYOUT_LAYOUTTEXTSETTINGSLISTITEM = 6;

  private static final int LAYOUT_VIEWALERTCONTENT = 7;

  private static final int LAYOUT_VIEWALERTLISTOFOPTIONS = 8;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(8);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.image_share_crop_fragment, LAYOUT_IMAGESHARECROPFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.image_share_main_fragment, LAYOUT_IMAGESHAREMAINFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_control_list_item, LAYOUT_LAYOUTCONTROLLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_image_list_item, LAYOUT_LAYOUTIMAGELISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_selectable_image_list_item, LAYOUT_LAYOUTSELECTABLEIMAGELISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_text_settings_list_item, LAYOUT_LAYOUTTEXTSETTINGSLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_alert_content, LAYOUT_VIEWALERTCONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_alert_list_of_options, LAYOUT_VIEWALERTLISTOFOPTIONS);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 3 matches the three mappers added below: the library's base adapters and two
    // other modules.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.belmerix.applovin.lib.DataBinderMapperImpl());
    result.add(new com.belmerix.launcher3.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.view_alert_content maps to 7 and reaches the last case, while an id
    // from another module maps to 0 and drops through to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // For a layout this module owns, a missing tag throws instead of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_IMAGESHARECROPFRAGMENT: {
          // The tag must equal this exact string; any other value for a known layout throws
          // IllegalArgumentException with the tag that was received.
          if("layout/image_share_crop_fragment_0".equals(tag)) {
            return new ImageShareCropFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for image_share_crop_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_IMAGESHAREMAINFRAGMENT: {
          if("layout/image_share_main_fragment_0".equals(tag)) {
            return new ImageShareMainFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for image_share_main_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTCONTROLLISTITEM: {
          if("layout/layout_control_list_item_0".equals(tag)) {
            return new LayoutControlListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_control_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTIMAGELISTITEM: {
          if("layout/layout_image_list_item_0".equals(tag)) {
            return new LayoutImageListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_image_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTSELECTABLEIMAGELISTITEM: {
          if("layout/layout_selectable_image_list_item_0".equals(tag)) {
            return new LayoutSelectableImageListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_selectable_image_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTTEXTSETTINGSLISTITEM: {
          if("layout/layout_text_settings_list_item_0".equals(tag)) {
            return new LayoutTextSettingsListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_text_settings_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWALERTCONTENT: {
          if("layout/view_alert_content_0".equals(tag)) {
            return new ViewAlertContentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_alert_content is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWALERTLISTOFOPTIONS: {
          if("layout/view_alert_list_of_options_0".equals(tag)) {
            return new ViewAlertListOfOptionsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_alert_list_of_options is invalid. Received: " + tag);
        }
      }
    }
    // This is reached only for ids that are not in INTERNAL_LAYOUT_ID_LOOKUP.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, the same result as an unknown tag.
    if (tag == null) {
      return 0;
    }
    // For example, "layout/view_alert_list_of_options_0" yields
    // R.layout.view_alert_list_of_options, while an unknown string yields null here and 0 overall.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // In this variant for several root views, an empty or null array returns null before any
    // lookup is made.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no cases, so any call that passes the tag check still ends at return null.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id with no entry, such as 12 or higher.
    return InnerBrLookup.sKeys.get(localId);
  }

  private static class InnerBrLookup {
    /**
     * There are twelve entries, 0 to 11, and their order is alphabetical among these names.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(12);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "controlsAdapter");
      sKeys.put(2, "controlsLayoutManager");
      sKeys.put(3, "image");
      sKeys.put(4, "listItemClickCallback");
      sKeys.put(5, "listItemData");
      sKeys.put(6, "optionsAdapter");
      sKeys.put(7, "photosAdapter");
      sKeys.put(8, "previewUri");
      sKeys.put(9, "textSettingsAdapter");
      sKeys.put(10, "textSettingsLayoutManager");
      sKeys.put(11, "viewModel");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * Keyed by the same tag strings that getDataBinder checks, this is the inverse of
     * INTERNAL_LAYOUT_ID_LOOKUP's direction, from tag to resource id.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(8);

    static {
      sKeys.put("layout/image_share_crop_fragment_0", R.layout.image_share_crop_fragment);
      sKeys.put("layout/image_share_main_fragment_0", R.layout.image_share_main_fragment);
      sKeys.put("layout/layout_control_list_item_0", R.layout.layout_control_list_item);
      sKeys.put("layout/layout_image_list_item_0", R.layout.layout_image_list_item);
      sKeys.put("layout/layout_selectable_image_list_item_0", R.layout.layout_selectable_image_list_item);
      sKeys.put("layout/layout_text_settings_list_item_0", R.layout.layout_text_settings_list_item);
      sKeys.put("layout/view_alert_content_0", R.layout.view_alert_content);
      sKeys.put("layout/view_alert_list_of_options_0", R.layout.view_alert_list_of_options);
    }
  }
}
