/*
 * Holds Android layout resource ids as static int fields of a class that cannot be instantiated.
 * Six layoutSlot fields are blank finals filled in by the static block, and 37 mbridge_ fields are
 * compile-time constants whose values are inlined into reading classes when those classes compile.
 * The two groups never overlap: the slots run from 2131624028 to 2131624033 and the constants from
 * 2131624361 to 2131624397.
 */
package com.belmerix.applovin.lib;

public final class R$layout {
  /**
   * Slots A to F hold six consecutive values, 2131624028 to 2131624033, each one above the
   * previous. Like every blank final, each must be assigned exactly once in the static block.
   */
  public static final int layoutSlotA;

  public static final int layoutSlotB;

  public static final int layoutSlotC;

  public static final int layoutSlotD;

  public static final int layoutSlotE;

  public static final int layoutSlotF;

  /**
   * Shares its name with R$id.mbridge_bt_container, whose value is 2131428412. The two are
   * different fields, so code must pick the class that matches the kind of resource it passes the
   * number to.
   */
  public static final int mbridge_bt_container = 2131624361;

  public static final int mbridge_cm_alertview = 2131624362;

  public static final int mbridge_cm_feedbackview = 2131624363;

  public static final int mbridge_cm_loading_layout = 2131624364;

  public static final int mbridge_interstitial_activity = 2131624365;

  public static final int mbridge_more_offer_activity = 2131624366;

  public static final int mbridge_nativex_fullbasescreen = 2131624367;

  public static final int mbridge_nativex_fullscreen_top = 2131624368;

  public static final int mbridge_nativex_mbmediaview = 2131624369;

  public static final int mbridge_nativex_playerview = 2131624370;

  public static final int mbridge_order_layout_item = 2131624371;

  public static final int mbridge_order_layout_list_landscape = 2131624372;

  public static final int mbridge_order_layout_list_portrait = 2131624373;

  public static final int mbridge_playercommon_player_view = 2131624374;

  public static final int mbridge_reward_activity_video_templete = 2131624375;

  public static final int mbridge_reward_activity_video_templete_transparent = 2131624376;

  public static final int mbridge_reward_clickable_cta = 2131624377;

  public static final int mbridge_reward_end_card_layout_landscape = 2131624378;

  public static final int mbridge_reward_end_card_layout_portrait = 2131624379;

  public static final int mbridge_reward_end_card_more_offer_item = 2131624380;

  public static final int mbridge_reward_endcard_h5 = 2131624381;

  public static final int mbridge_reward_endcard_native_half_landscape = 2131624382;

  public static final int mbridge_reward_endcard_native_half_portrait = 2131624383;

  public static final int mbridge_reward_endcard_native_hor = 2131624384;

  public static final int mbridge_reward_endcard_native_land = 2131624385;

  public static final int mbridge_reward_endcard_vast = 2131624386;

  public static final int mbridge_reward_layer_floor = 2131624387;

  public static final int mbridge_reward_layer_floor_302 = 2131624388;

  public static final int mbridge_reward_layer_floor_802 = 2131624389;

  public static final int mbridge_reward_layer_floor_904 = 2131624390;

  public static final int mbridge_reward_layer_floor_bottom = 2131624391;

  public static final int mbridge_reward_more_offer_view = 2131624392;

  public static final int mbridge_reward_videoend_cover = 2131624393;

  public static final int mbridge_reward_videoview_item = 2131624394;

  public static final int mbridge_reward_view_tag_item = 2131624395;

  public static final int mbridge_same_choice_one_layout_landscape = 2131624396;

  /**
   * Last of the run: 2131624361 + 36 = 2131624397, which matches 37 fields that step by one, so no
   * two share a value.
   */
  public static final int mbridge_same_choice_one_layout_portrait = 2131624397;

  // Assigned at class init, so they are not inlined as compile-time constants.
  static {
    layoutSlotA = 2131624028;
    layoutSlotB = 2131624029;
    layoutSlotC = 2131624030;
    layoutSlotD = 2131624031;
    layoutSlotE = 2131624032;
    layoutSlotF = 2131624033;
  }

  private R$layout() {}
}
