/*
 * Holds integer view ids for Android layouts, one public static final int per id. The class has no
 * state beyond these constants and no method besides a private constructor, so callers read the
 * fields directly. Each field is a compile-time constant, so its value is copied into every class
 * that references it when that class is compiled. Values rise down the list in the same order as
 * the names sort by character code.
 */
package com.garvolor.casts.mediaplayer;

/**
 * Final and given only a private constructor, so it can be neither subclassed nor instantiated;
 * the static fields are its whole surface.
 */
public final class R$id {
    /**
     * Lowest value in the class; with the last field it bounds the range 2131428404 to 2131428559.
     * Not every number in that range belongs to a field here, as the reward entries below show.
     */
    public static final int mbridge_animation_click_view = 2131428404;
    public static final int mbridge_bottom_finger_bg = 2131428405;
    public static final int mbridge_bottom_icon_iv = 2131428406;
    public static final int mbridge_bottom_item_rl = 2131428407;
    public static final int mbridge_bottom_iv = 2131428408;
    public static final int mbridge_bottom_play_bg = 2131428409;
    public static final int mbridge_bottom_ration = 2131428410;
    public static final int mbridge_bottom_title_tv = 2131428411;
    /**
     * mbridge_bt_container and mbridge_bt_container_root are separate ids one apart, 2131428412
     * and 2131428413. Passing the wrong one to findViewById returns a different view or null, and
     * the compiler cannot catch the mix-up because both are plain ints.
     */
    public static final int mbridge_bt_container = 2131428412;
    public static final int mbridge_bt_container_root = 2131428413;
    public static final int mbridge_center_view = 2131428414;
    public static final int mbridge_choice_frl = 2131428415;
    public static final int mbridge_choice_one_countdown_tv = 2131428416;
    public static final int mbridge_cta_layout = 2131428417;
    public static final int mbridge_ec_layout_center = 2131428418;
    public static final int mbridge_ec_layout_top = 2131428419;
    /**
     * The mbridge_full_ entries form a run of thirteen consecutive values, 2131428420 through
     * 2131428432, because their names sort together. Since every field is a constant expression,
     * any of them may serve as a case label in a switch on a view's id.
     */
    public static final int mbridge_full_animation_content = 2131428420;
    public static final int mbridge_full_animation_player = 2131428421;
    public static final int mbridge_full_iv_close = 2131428422;
    public static final int mbridge_full_pb_loading = 2131428423;
    public static final int mbridge_full_player_parent = 2131428424;
    public static final int mbridge_full_rl_close = 2131428425;
    public static final int mbridge_full_rl_playcontainer = 2131428426;
    public static final int mbridge_full_tv_display_content = 2131428427;
    public static final int mbridge_full_tv_display_description = 2131428428;
    public static final int mbridge_full_tv_display_icon = 2131428429;
    public static final int mbridge_full_tv_display_title = 2131428430;
    public static final int mbridge_full_tv_feeds_star = 2131428431;
    public static final int mbridge_full_tv_install = 2131428432;
    /**
     * These fields are plain ints rather than a dedicated type, so each compiles wherever an int
     * is accepted. Nothing stops an R$layout or R$string value from being passed where a view id
     * from this class is expected.
     */
    public static final int mbridge_interstitial_iv_close = 2131428433;
    public static final int mbridge_interstitial_pb = 2131428434;
    public static final int mbridge_interstitial_wv = 2131428435;
    public static final int mbridge_iv_adbanner = 2131428436;
    public static final int mbridge_iv_adbanner_bg = 2131428437;
    public static final int mbridge_iv_appicon = 2131428438;
    public static final int mbridge_iv_close = 2131428439;
    public static final int mbridge_iv_flag = 2131428440;
    public static final int mbridge_iv_icon = 2131428441;
    public static final int mbridge_iv_iconbg = 2131428442;
    public static final int mbridge_iv_link = 2131428443;
    public static final int mbridge_iv_logo = 2131428444;
    public static final int mbridge_iv_pause = 2131428445;
    public static final int mbridge_iv_play = 2131428446;
    public static final int mbridge_iv_playend_pic = 2131428447;
    public static final int mbridge_iv_sound = 2131428448;
    public static final int mbridge_iv_sound_animation = 2131428449;
    public static final int mbridge_iv_vastclose = 2131428450;
    public static final int mbridge_iv_vastok = 2131428451;
    /**
     * Case in a name is significant: mbridge_layout_bottomLayout must be written exactly so in
     * Java references, and its capital letter also affects where it sorts among its neighbours.
     */
    public static final int mbridge_layout_bottomLayout = 2131428452;
    public static final int mbridge_ll_loading = 2131428453;
    public static final int mbridge_ll_playerview_container = 2131428454;
    public static final int mbridge_lv_desc_tv = 2131428455;
    public static final int mbridge_lv_icon_iv = 2131428456;
    public static final int mbridge_lv_item_rl = 2131428457;
    public static final int mbridge_lv_iv = 2131428458;
    public static final int mbridge_lv_iv_bg = 2131428459;
    public static final int mbridge_lv_iv_burl = 2131428460;
    public static final int mbridge_lv_iv_cover = 2131428461;
    public static final int mbridge_lv_sv_starlevel = 2131428462;
    public static final int mbridge_lv_title_tv = 2131428463;
    public static final int mbridge_lv_tv_install = 2131428464;
    public static final int mbridge_more_offer_ll_item = 2131428465;
    public static final int mbridge_moreoffer_hls = 2131428466;
    public static final int mbridge_my_big_img = 2131428467;
    public static final int mbridge_native_ec_controller = 2131428468;
    public static final int mbridge_native_ec_layer_layout = 2131428469;
    public static final int mbridge_native_ec_layout = 2131428470;
    public static final int mbridge_native_endcard_feed_btn = 2131428471;
    public static final int mbridge_native_order_camp_controller = 2131428472;
    public static final int mbridge_native_order_camp_feed_btn = 2131428473;
    public static final int mbridge_native_pb = 2131428474;
    public static final int mbridge_native_rl_root = 2131428475;
    public static final int mbridge_nativex_webview_layout = 2131428476;
    public static final int mbridge_nativex_webview_layout_webview = 2131428477;
    public static final int mbridge_order_view_h_lv = 2131428478;
    public static final int mbridge_order_view_iv_close = 2131428479;
    public static final int mbridge_order_view_lv = 2131428480;
    public static final int mbridge_order_viewed_tv = 2131428481;
    public static final int mbridge_playercommon_ll_loading = 2131428482;
    public static final int mbridge_playercommon_ll_sur_container = 2131428483;
    public static final int mbridge_playercommon_rl_root = 2131428484;
    public static final int mbridge_progress = 2131428485;
    /**
     * mbridge_progress, mbridge_progressBar and mbridge_progressBar1 are three distinct ids,
     * 2131428485, 2131428486 and 2131428487; the near-identical names share nothing beyond their
     * spelling.
     */
    public static final int mbridge_progressBar = 2131428486;
    public static final int mbridge_progressBar1 = 2131428487;
    public static final int mbridge_reward_bottom_widget = 2131428488;
    public static final int mbridge_reward_choice_one_like_iv = 2131428489;
    public static final int mbridge_reward_click_tv = 2131428490;
    public static final int mbridge_reward_cta_layout = 2131428491;
    public static final int mbridge_reward_desc_tv = 2131428492;
    public static final int mbridge_reward_end_card_item_iv = 2131428493;
    public static final int mbridge_reward_end_card_item_title_tv = 2131428494;
    public static final int mbridge_reward_end_card_like_tv = 2131428495;
    public static final int mbridge_reward_end_card_more_offer_rl = 2131428496;
    public static final int mbridge_reward_end_card_offer_title_rl = 2131428497;
    public static final int mbridge_reward_icon_riv = 2131428498;
    public static final int mbridge_reward_logo_iv = 2131428499;
    /**
     * The value jumps from 2131428499 on the line above to 2131428501 here, so 2131428500 is not
     * declared in this class. Take ids from their fields by name, and never derive one by adding
     * an offset to a neighbour.
     */
    public static final int mbridge_reward_root_container = 2131428501;
    public static final int mbridge_reward_segment_progressbar = 2131428502;
    public static final int mbridge_reward_stars_mllv = 2131428503;
    public static final int mbridge_reward_title_tv = 2131428504;
    public static final int mbridge_rl_content = 2131428505;
    public static final int mbridge_rl_mediaview_root = 2131428506;
    public static final int mbridge_rl_playing_close = 2131428507;
    public static final int mbridge_sound_switch = 2131428508;
    public static final int mbridge_sv_starlevel = 2131428509;
    public static final int mbridge_tag_icon = 2131428510;
    public static final int mbridge_tag_title = 2131428511;
    public static final int mbridge_temp_container = 2131428512;
    /**
     * Capital letters sort before the underscore by character code, so mbridge_textView
     * (2131428513) comes before mbridge_text_layout (2131428514).
     */
    public static final int mbridge_textView = 2131428513;
    public static final int mbridge_text_layout = 2131428514;
    public static final int mbridge_textureview = 2131428515;
    public static final int mbridge_title_layout = 2131428516;
    public static final int mbridge_top_control = 2131428517;
    public static final int mbridge_top_finger_bg = 2131428518;
    public static final int mbridge_top_icon_iv = 2131428519;
    public static final int mbridge_top_item_rl = 2131428520;
    public static final int mbridge_top_iv = 2131428521;
    public static final int mbridge_top_play_bg = 2131428522;
    public static final int mbridge_top_ration = 2131428523;
    public static final int mbridge_top_title_tv = 2131428524;
    public static final int mbridge_tv_appdesc = 2131428525;
    public static final int mbridge_tv_apptitle = 2131428526;
    public static final int mbridge_tv_count = 2131428527;
    public static final int mbridge_tv_cta = 2131428528;
    public static final int mbridge_tv_desc = 2131428529;
    public static final int mbridge_tv_install = 2131428530;
    public static final int mbridge_tv_number = 2131428531;
    public static final int mbridge_tv_number_layout = 2131428532;
    public static final int mbridge_tv_reward_status = 2131428533;
    public static final int mbridge_tv_title = 2131428534;
    public static final int mbridge_tv_vasttag = 2131428535;
    public static final int mbridge_tv_vasttitle = 2131428536;
    public static final int mbridge_vec_btn = 2131428537;
    public static final int mbridge_vec_iv_close = 2131428538;
    public static final int mbridge_vec_iv_icon = 2131428539;
    public static final int mbridge_vec_tv_desc = 2131428540;
    public static final int mbridge_vec_tv_title = 2131428541;
    public static final int mbridge_vfpv = 2131428542;
    public static final int mbridge_vfpv_fl = 2131428543;
    /**
     * The six mbridge_video_common_alertview_ ids, 2131428544 to 2131428549, are independent
     * constants. A lookup with any of them returns non-null only if the inflated layout declares a
     * view with the matching id.
     */
    public static final int mbridge_video_common_alertview_cancel_button = 2131428544;
    public static final int mbridge_video_common_alertview_confirm_button = 2131428545;
    public static final int mbridge_video_common_alertview_contentview = 2131428546;
    public static final int mbridge_video_common_alertview_contentview_scrollview = 2131428547;
    public static final int mbridge_video_common_alertview_line = 2131428548;
    public static final int mbridge_video_common_alertview_titleview = 2131428549;
    public static final int mbridge_video_progress_bar = 2131428550;
    public static final int mbridge_video_templete_container = 2131428551;
    public static final int mbridge_video_templete_progressbar = 2131428552;
    public static final int mbridge_video_templete_videoview = 2131428553;
    public static final int mbridge_video_templete_webview_parent = 2131428554;
    public static final int mbridge_videoview_bg = 2131428555;
    public static final int mbridge_view_cover = 2131428556;
    public static final int mbridge_viewgroup_ctaroot = 2131428557;
    public static final int mbridge_windwv_close = 2131428558;
    /**
     * Highest value in the class: 155 fields span 2131428404 to 2131428559, which is 156 numbers,
     * the one extra being the gap at 2131428500 noted above.
     */
    public static final int mbridge_windwv_content_rl = 2131428559;

    /**
     * Empty and private, so outside code cannot create an instance and reaches the constants only
     * through the class.
     */
    private R$id() {
    }
}
