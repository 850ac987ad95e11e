/*
 * Holds the integer ids of layout resources, which Android inflation calls such as setContentView
 * or LayoutInflater.inflate accept, one public static final int per layout. Each is a compile-time
 * constant copied into referencing classes, and values rise down the list with the names'
 * character order.
 */
package com.garvolor.casts.mediaplayer;

public final class R$layout {
    public static final int mbridge_bt_container = 2131624361;
    public static final int mbridge_cm_alertview = 2131624362;
    public static final int mbridge_cm_feedbackview = 2131624363;
    /**
     * The value jumps from 2131624363 above to 2131624365, so 2131624364 is not declared here;
     * compute nothing from neighbouring values.
     */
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
    /**
     * Landscape and portrait variants are separate ids, 2131624378 and 2131624379. Which one is
     * inflated depends on the id the caller passes, not on the device's current orientation.
     */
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
    /**
     * The numeric suffixes in mbridge_reward_layer_floor_302, _802 and _904 are part of the names
     * only; the ids themselves are 2131624388, 2131624389 and 2131624390.
     */
    public static final int mbridge_reward_layer_floor_302 = 2131624388;
    public static final int mbridge_reward_layer_floor_802 = 2131624389;
    public static final int mbridge_reward_layer_floor_904 = 2131624390;
    public static final int mbridge_reward_layer_floor_bottom = 2131624391;
    public static final int mbridge_reward_more_offer_view = 2131624392;
    public static final int mbridge_reward_videoend_cover = 2131624393;
    public static final int mbridge_reward_videoview_item = 2131624394;
    public static final int mbridge_reward_view_tag_item = 2131624395;
    public static final int mbridge_same_choice_one_layout_landscape = 2131624396;
    public static final int mbridge_same_choice_one_layout_portrait = 2131624397;

    /**
     * Blocks instantiation, so the class serves only as a namespace for the constants.
     */
    private R$layout() {
    }
}
