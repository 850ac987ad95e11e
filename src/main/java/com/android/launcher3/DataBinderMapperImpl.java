/*
 * Maps this module's layout resources to their data binding classes and back. getDataBinder turns
 * a layout resource id into a small internal index through INTERNAL_LAYOUT_ID_LOOKUP, checks that
 * the root view's tag names that same layout, and builds the matching binding. getLayoutId goes
 * the other way, from a tag string to a layout resource id via InnerLayoutIdLookup, and
 * convertBrIdToString names binding variable ids from InnerBrLookup. collectDependencies lists the
 * mappers of other modules. All tables are filled once in static initializers, and this class only
 * reads them afterwards.
 */
package com.android.launcher3;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.android.launcher3.databinding.ActivityMoreAppsBindingImpl;
import com.android.launcher3.databinding.ActivityMoreAppsDividerBindingImpl;
import com.android.launcher3.databinding.ActivityMoreAppsItemBindingImpl;
import com.android.launcher3.databinding.ActivityReadingAudioBindingImpl;
import com.android.launcher3.databinding.ActivityWelcomeBindingImpl;
import com.android.launcher3.databinding.ActivityWelcomeExtendedBindingImpl;
import com.android.launcher3.databinding.BibleReadingActivityDrawerContentBindingImpl;
import com.android.launcher3.databinding.BottomSheetSaveReadingPlanBindingImpl;
import com.android.launcher3.databinding.DevotionalArticleActivityBindingImpl;
import com.android.launcher3.databinding.DevotionalArticleButtonBindingImpl;
import com.android.launcher3.databinding.DevotionalArticleTextBindingImpl;
import com.android.launcher3.databinding.DevotionalInfoBarBindingImpl;
import com.android.launcher3.databinding.FindPlansCustomCarouselLayoutBindingImpl;
import com.android.launcher3.databinding.FragmentSearchFeedItemMessageBindingImpl;
import com.android.launcher3.databinding.FragmentSimpleWelcomePageBindingImpl;
import com.android.launcher3.databinding.ItemCustomFixedSizeLayoutBindingImpl;
import com.android.launcher3.databinding.ItemLifecycleAwareBannerAdBindingImpl;
import com.android.launcher3.databinding.ItemLifecycleAwareMediumAdBindingImpl;
import com.android.launcher3.databinding.WelcomePersonalizedPlanSelectionItemBindingImpl;
import com.home.bible.verse.prayer.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Instances hold no fields of their own; each method reads only the static tables, so every
 * instance behaves the same.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal indices 1 to 19, one per layout, used as switch labels in getDataBinder; they start
   * at 1 because SparseIntArray.get returns 0 for an absent key, so 0 has to mean an unknown
   * layout.
   */
  private static final int LAYOUT_ACTIVITYMOREAPPS = 1;

  private static final int LAYOUT_ACTIVITYMOREAPPSDIVIDER = 2;

  private static final int LAYOUT_ACTIVITYMOREAPPSITEM = 3;

  private static final int LAYOUT_ACTIVITYREADINGAUDIO = 4;

  private static final int LAYOUT_ACTIVITYWELCOME = 5;

  private static final int LAYOUT_ACTIVITYWELCOMEEXTENDED = 6;

  private static final int LAYOUT_BIBLEREADINGACTIVITYDRAWERCONTENT = 7;

  private static final int LAYOUT_BOTTOMSHEETSAVEREADINGPLAN = 8;

  private static final int LAYOUT_DEVOTIONALARTICLEACTIVITY = 9;

  private static final int LAYOUT_DEVOTIONALARTICLEBUTTON = 10;

  private static final int LAYOUT_DEVOTIONALARTICLETEXT = 11;

  private static final int LAYOUT_DEVOTIONALINFOBAR = 12;

  private static final int LAYOUT_FINDPLANSCUSTOMCAROUSELLAYOUT = 13;

  private static final int LAYOUT_FRAGMENTSEARCHFEEDITEMMESSAGE = 14;

  private static final int LAYOUT_FRAGMENTSIMPLEWELCOMEPAGE = 15;

  private static final int LAYOUT_ITEMCUSTOMFIXEDSIZELAYOUT = 16;

  private static final int LAYOUT_ITEMLIFECYCLEAWAREBANNERAD = 17;

  private static final int LAYOUT_ITEMLIFECYCLEAWAREMEDIUMAD = 18;

  private static final int LAYOUT_WELCOMEPERSONALIZEDPLANSELECTIONITEM = 19;

  /**
   * Layout resource id to internal index; capacity 19 matches the number of entries put in the
   * static block below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(19);

  static {
    // Each layout must appear here, as a case in getDataBinder and in InnerLayoutIdLookup under
    // the same name; a layout put here without a matching case would fall through the switch and
    // get null.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_more_apps, LAYOUT_ACTIVITYMOREAPPS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_more_apps_divider, LAYOUT_ACTIVITYMOREAPPSDIVIDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_more_apps_item, LAYOUT_ACTIVITYMOREAPPSITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_reading_audio, LAYOUT_ACTIVITYREADINGAUDIO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_welcome, LAYOUT_ACTIVITYWELCOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_welcome_extended, LAYOUT_ACTIVITYWELCOMEEXTENDED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bible_reading_activity_drawer_content, LAYOUT_BIBLEREADINGACTIVITYDRAWERCONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_sheet_save_reading_plan, LAYOUT_BOTTOMSHEETSAVEREADINGPLAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.devotional_article_activity, LAYOUT_DEVOTIONALARTICLEACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.devotional_article_button, LAYOUT_DEVOTIONALARTICLEBUTTON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.devotional_article_text, LAYOUT_DEVOTIONALARTICLETEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.devotional_info_bar, LAYOUT_DEVOTIONALINFOBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.find_plans_custom_carousel_layout, LAYOUT_FINDPLANSCUSTOMCAROUSELLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_search_feed_item_message, LAYOUT_FRAGMENTSEARCHFEEDITEMMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_simple_welcome_page, LAYOUT_FRAGMENTSIMPLEWELCOMEPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_custom_fixed_size_layout, LAYOUT_ITEMCUSTOMFIXEDSIZELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_lifecycle_aware_banner_ad, LAYOUT_ITEMLIFECYCLEAWAREBANNERAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_lifecycle_aware_medium_ad, LAYOUT_ITEMLIFECYCLEAWAREMEDIUMAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.welcome_personalized_plan_selection_item, LAYOUT_WELCOMEPERSONALIZEDPLANSELECTIONITEM);
  }

  /**
   * Single-root path: the result is a new binding for view, or null when layoutId is not one of
   * this module's layouts.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example R.layout.devotional_info_bar yields 12 (LAYOUT_DEVOTIONALINFOBAR), while any id
    // not put in the table yields 0.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only known layouts go on to the tag check; an unknown id skips straight to the null at the
    // end, even when the view has no tag.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A null tag throws RuntimeException for every known layout, before any tag comparison is
      // made.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts one exact tag string, the layout name prefixed with layout/ and suffixed
      // with _0; equals is called on the literal, so the tag may be any object and a non-String
      // tag simply never matches.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYMOREAPPS: {
          if("layout/activity_more_apps_0".equals(tag)) {
            return new ActivityMoreAppsBindingImpl(component, view);
          }
          // A tag naming another layout, or a tag of another type, ends here with its value in the
          // message rather than producing a binding for the wrong view.
          throw new IllegalArgumentException("The tag for activity_more_apps is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMOREAPPSDIVIDER: {
          if("layout/activity_more_apps_divider_0".equals(tag)) {
            return new ActivityMoreAppsDividerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_more_apps_divider is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMOREAPPSITEM: {
          if("layout/activity_more_apps_item_0".equals(tag)) {
            return new ActivityMoreAppsItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_more_apps_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYREADINGAUDIO: {
          if("layout/activity_reading_audio_0".equals(tag)) {
            return new ActivityReadingAudioBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_reading_audio is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWELCOME: {
          if("layout/activity_welcome_0".equals(tag)) {
            return new ActivityWelcomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_welcome is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWELCOMEEXTENDED: {
          if("layout/activity_welcome_extended_0".equals(tag)) {
            return new ActivityWelcomeExtendedBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_welcome_extended is invalid. Received: " + tag);
        }
        case  LAYOUT_BIBLEREADINGACTIVITYDRAWERCONTENT: {
          if("layout/bible_reading_activity_drawer_content_0".equals(tag)) {
            return new BibleReadingActivityDrawerContentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for bible_reading_activity_drawer_content is invalid. Received: " + tag);
        }
        case  LAYOUT_BOTTOMSHEETSAVEREADINGPLAN: {
          if("layout/bottom_sheet_save_reading_plan_0".equals(tag)) {
            return new BottomSheetSaveReadingPlanBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for bottom_sheet_save_reading_plan is invalid. Received: " + tag);
        }
        case  LAYOUT_DEVOTIONALARTICLEACTIVITY: {
          if("layout/devotional_article_activity_0".equals(tag)) {
            return new DevotionalArticleActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for devotional_article_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_DEVOTIONALARTICLEBUTTON: {
          if("layout/devotional_article_button_0".equals(tag)) {
            return new DevotionalArticleButtonBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for devotional_article_button is invalid. Received: " + tag);
        }
        case  LAYOUT_DEVOTIONALARTICLETEXT: {
          if("layout/devotional_article_text_0".equals(tag)) {
            return new DevotionalArticleTextBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for devotional_article_text is invalid. Received: " + tag);
        }
        // Traced: getDataBinder(c, v, R.layout.devotional_info_bar) with v tagged
        // layout/devotional_info_bar_0 gets index 12, lands here and returns a
        // DevotionalInfoBarBindingImpl; with v tagged layout/devotional_info_bar_1 it throws
        // instead.
        case  LAYOUT_DEVOTIONALINFOBAR: {
          if("layout/devotional_info_bar_0".equals(tag)) {
            return new DevotionalInfoBarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for devotional_info_bar is invalid. Received: " + tag);
        }
        case  LAYOUT_FINDPLANSCUSTOMCAROUSELLAYOUT: {
          if("layout/find_plans_custom_carousel_layout_0".equals(tag)) {
            return new FindPlansCustomCarouselLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for find_plans_custom_carousel_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSEARCHFEEDITEMMESSAGE: {
          if("layout/fragment_search_feed_item_message_0".equals(tag)) {
            return new FragmentSearchFeedItemMessageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_search_feed_item_message is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSIMPLEWELCOMEPAGE: {
          if("layout/fragment_simple_welcome_page_0".equals(tag)) {
            return new FragmentSimpleWelcomePageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_simple_welcome_page is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCUSTOMFIXEDSIZELAYOUT: {
          if("layout/item_custom_fixed_size_layout_0".equals(tag)) {
            return new ItemCustomFixedSizeLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_custom_fixed_size_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLIFECYCLEAWAREBANNERAD: {
          if("layout/item_lifecycle_aware_banner_ad_0".equals(tag)) {
            return new ItemLifecycleAwareBannerAdBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_lifecycle_aware_banner_ad is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLIFECYCLEAWAREMEDIUMAD: {
          if("layout/item_lifecycle_aware_medium_ad_0".equals(tag)) {
            return new ItemLifecycleAwareMediumAdBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_lifecycle_aware_medium_ad is invalid. Received: " + tag);
        }
        case  LAYOUT_WELCOMEPERSONALIZEDPLANSELECTIONITEM: {
          if("layout/welcome_personalized_plan_selection_item_0".equals(tag)) {
            return new WelcomePersonalizedPlanSelectionItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for welcome_personalized_plan_selection_item is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when layoutId maps to 0, because each of the 19 cases either returns or throws.
    return null;
  }

  /**
   * Reverse of the tag check in getDataBinder: turns a root view tag string back into its layout
   * resource id, with 0 standing for no match.
   */
  @Override
  public int getLayoutId(String tag) {
    // Null yields 0 directly, the same value an unknown tag gets below.
    if (tag == null) {
      return 0;
    }
    // For example layout/activity_welcome_0 gives R.layout.activity_welcome, while
    // layout/activity_welcome_1 or any tag not put in the map is absent and yields 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null check guards the unboxing: returning a null Integer as an int would throw
    // NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Names a binding variable id by reading InnerBrLookup; there is no fallback for ids missing
   * from it.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // For example 7 gives item and 22 gives viewModel, while any id outside 0 to 22 gives null,
    // because SparseArray.get returns null for a missing key.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Lists eight mappers from other packages, each built fresh on every call; the returned
   * ArrayList is new and mutable, and the caller owns it.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 8 matches the eight add calls below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(8);
    // The first entry is the data binding library's own base adapters mapper; the remaining seven
    // come from other packages of the program.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.garvolor.casts.lib.DataBinderMapperImpl());
    result.add(new com.belmerix.applovin.lib.DataBinderMapperImpl());
    result.add(new com.belmerix.common_library.DataBinderMapperImpl());
    result.add(new com.belmerix.launcher3.DataBinderMapperImpl());
    result.add(new com.belmerix.launcher3.ads.DataBinderMapperImpl());
    result.add(new com.belmerix.launcher3.databinding.adapter.DataBinderMapperImpl());
    result.add(new com.belmerix.spoco.lib.DataBinderMapperImpl());
    return result;
  }

  /**
   * Variant for a layout inflated into several root views, with the tag read from the first of
   * them.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before views[0] is read, which would otherwise throw.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same index lookup as the single-view method; unknown layouts skip the tag check and return
    // null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no cases, so for each of the 19 known layouts the method still returns null
      // once the tag is present; a null tag on views[0] throws first.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Binding variable id to variable name; the ids 0 through 22 are dense, and 0 maps to _all.
   */
  private static class InnerBrLookup {
    /**
     * Capacity 23 equals the number of entries put below.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(23);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "adapter");
      sKeys.put(2, "controlsAdapter");
      sKeys.put(3, "controlsLayoutManager");
      sKeys.put(4, "devotionalContentViewModel");
      sKeys.put(5, "discoverHandlers");
      sKeys.put(6, "image");
      sKeys.put(7, "item");
      sKeys.put(8, "items");
      sKeys.put(9, "listItemCallbacks");
      sKeys.put(10, "listItemClickCallback");
      sKeys.put(11, "listItemData");
      sKeys.put(12, "listItemPosition");
      sKeys.put(13, "optionsAdapter");
      sKeys.put(14, "photosAdapter");
      sKeys.put(15, "position");
      sKeys.put(16, "previewUri");
      sKeys.put(17, "status");
      sKeys.put(18, "subtitleText");
      sKeys.put(19, "textSettingsAdapter");
      sKeys.put(20, "textSettingsLayoutManager");
      sKeys.put(21, "titleText");
      sKeys.put(22, "viewModel");
    }
  }

  /**
   * Tag string to layout resource id; each key is exactly the string that the matching
   * getDataBinder case compares against, so editing one side without the other breaks the round
   * trip between tag and layout.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Keyed by String, so lookups rely on String.equals and hashCode; its 19 keys cover the same
     * 19 layouts as INTERNAL_LAYOUT_ID_LOOKUP.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(19);

    static {
      sKeys.put("layout/activity_more_apps_0", R.layout.activity_more_apps);
      sKeys.put("layout/activity_more_apps_divider_0", R.layout.activity_more_apps_divider);
      sKeys.put("layout/activity_more_apps_item_0", R.layout.activity_more_apps_item);
      sKeys.put("layout/activity_reading_audio_0", R.layout.activity_reading_audio);
      sKeys.put("layout/activity_welcome_0", R.layout.activity_welcome);
      sKeys.put("layout/activity_welcome_extended_0", R.layout.activity_welcome_extended);
      sKeys.put("layout/bible_reading_activity_drawer_content_0", R.layout.bible_reading_activity_drawer_content);
      sKeys.put("layout/bottom_sheet_save_reading_plan_0", R.layout.bottom_sheet_save_reading_plan);
      sKeys.put("layout/devotional_article_activity_0", R.layout.devotional_article_activity);
      sKeys.put("layout/devotional_article_button_0", R.layout.devotional_article_button);
      sKeys.put("layout/devotional_article_text_0", R.layout.devotional_article_text);
      sKeys.put("layout/devotional_info_bar_0", R.layout.devotional_info_bar);
      sKeys.put("layout/find_plans_custom_carousel_layout_0", R.layout.find_plans_custom_carousel_layout);
      sKeys.put("layout/fragment_search_feed_item_message_0", R.layout.fragment_search_feed_item_message);
      sKeys.put("layout/fragment_simple_welcome_page_0", R.layout.fragment_simple_welcome_page);
      sKeys.put("layout/item_custom_fixed_size_layout_0", R.layout.item_custom_fixed_size_layout);
      sKeys.put("layout/item_lifecycle_aware_banner_ad_0", R.layout.item_lifecycle_aware_banner_ad);
      sKeys.put("layout/item_lifecycle_aware_medium_ad_0", R.layout.item_lifecycle_aware_medium_ad);
      sKeys.put("layout/welcome_personalized_plan_selection_item_0", R.layout.welcome_personalized_plan_selection_item);
    }
  }
}
