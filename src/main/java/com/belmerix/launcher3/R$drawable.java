/*
 * Holds drawable ids as public static final int fields initialized with literals: 24 numbered
 * drawableIdNN fields, then 135 mbridge_ fields. Values rise strictly through the whole class,
 * from 2131231353 to 2131232022, so no two fields share an id. The numbered group has gaps, for
 * example 2131231368 for drawableId11 then 2131231771 for drawableId12, a jump of 403, while the
 * mbridge_ group has none. Because these are compile-time constants, Java copies them into each
 * reading class and they work as switch case labels; a changed value reaches callers only when
 * they are rebuilt.
 */
package com.belmerix.launcher3;

public final class R$drawable {
    /**
     * 第一个drawable id
     */
    public static final int drawableId01 = 2131231353;
    /**
     * 第二个drawable id
     */
    public static final int drawableId02 = 2131231354;
    /**
     * 第三个drawable id
     */
    public static final int drawableId03 = 2131231355;
    /**
     * 第四个drawable id
     */
    public static final int drawableId04 = 2131231357;
    /**
     * 第五个drawable id
     */
    public static final int drawableId05 = 2131231358;
    /**
     * 第六个drawable id
     */
    public static final int drawableId06 = 2131231359;
    /**
     * 第七个drawable id
     */
    public static final int drawableId07 = 2131231361;
    /**
     * 第八个drawable id
     */
    public static final int drawableId08 = 2131231362;
    /**
     * 第九个drawable id
     */
    public static final int drawableId09 = 2131231364;
    /**
     * 第十个drawable id
     */
    public static final int drawableId10 = 2131231366;
    /**
     * 第十一个drawable id
     */
    public static final int drawableId11 = 2131231368;
    /**
     * 第十二个drawable id
     */
    public static final int drawableId12 = 2131231771;
    /**
     * 第十三个drawable id
     */
    public static final int drawableId13 = 2131231772;
    /**
     * 第十四个drawable id
     */
    public static final int drawableId14 = 2131231773;
    /**
     * 第十五个drawable id
     */
    public static final int drawableId15 = 2131231776;
    /**
     * 第十六个drawable id
     */
    public static final int drawableId16 = 2131231777;
    /**
     * 第十七个drawable id
     */
    public static final int drawableId17 = 2131231783;
    /**
     * 第十八个drawable id
     */
    public static final int drawableId18 = 2131231784;
    /**
     * 第十九个drawable id
     */
    public static final int drawableId19 = 2131231785;
    /**
     * 第二十个drawable id
     */
    public static final int drawableId20 = 2131231786;
    /**
     * 第二十一个drawable id
     */
    public static final int drawableId21 = 2131231787;
    /**
     * 第二十二个drawable id
     */
    public static final int drawableId22 = 2131231791;
    /**
     * 第二十三个drawable id
     */
    public static final int drawableId23 = 2131231794;
    /**
     * 第二十四个drawable id
     */
    public static final int drawableId24 = 2131231802;
    /**
     * The mbridge_ block starts 86 above drawableId24 (2131231888 - 2131231802), and from here
     * each field is one above the previous, so the field at 0-based position i in this block holds
     * 2131231888 + i; for example mbridge_cm_backward, nine fields down, holds 2131231897.
     */
    public static final int mbridge_banner_close = 2131231888;
    public static final int mbridge_bottom_media_control = 2131231889;
    public static final int mbridge_cm_alertview_bg = 2131231890;
    /**
     * Within the alertview group each base id is followed by its _nor and _pressed variants, so
     * for both cancel (2131231891) and confirm (2131231894) the base plus 1 is _nor and plus 2 is
     * _pressed; this holds only because the names sort that way.
     */
    public static final int mbridge_cm_alertview_cancel_bg = 2131231891;
    public static final int mbridge_cm_alertview_cancel_bg_nor = 2131231892;
    public static final int mbridge_cm_alertview_cancel_bg_pressed = 2131231893;
    public static final int mbridge_cm_alertview_confirm_bg = 2131231894;
    public static final int mbridge_cm_alertview_confirm_bg_nor = 2131231895;
    public static final int mbridge_cm_alertview_confirm_bg_pressed = 2131231896;
    /**
     * The same base-to-_nor offset does not carry over: mbridge_cm_backward_disabled sorts
     * between, so mbridge_cm_backward_nor is 2 above mbridge_cm_backward (2131231899 vs
     * 2131231897), while mbridge_cm_exits_nor is only 1 above mbridge_cm_exits; relating variants
     * by adding a fixed number breaks across groups.
     */
    public static final int mbridge_cm_backward = 2131231897;
    public static final int mbridge_cm_backward_disabled = 2131231898;
    public static final int mbridge_cm_backward_nor = 2131231899;
    public static final int mbridge_cm_backward_selected = 2131231900;
    public static final int mbridge_cm_btn_shake = 2131231901;
    public static final int mbridge_cm_circle_50black = 2131231902;
    public static final int mbridge_cm_end_animation = 2131231903;
    public static final int mbridge_cm_exits = 2131231904;
    public static final int mbridge_cm_exits_nor = 2131231905;
    public static final int mbridge_cm_exits_selected = 2131231906;
    public static final int mbridge_cm_feedback_btn_bg = 2131231907;
    public static final int mbridge_cm_feedback_choice_btn_bg = 2131231908;
    public static final int mbridge_cm_feedback_choice_btn_bg_nor = 2131231909;
    public static final int mbridge_cm_feedback_choice_btn_bg_pressed = 2131231910;
    public static final int mbridge_cm_feedback_dialog_view_bg = 2131231911;
    public static final int mbridge_cm_feedback_dialog_view_btn_bg = 2131231912;
    public static final int mbridge_cm_forward = 2131231913;
    public static final int mbridge_cm_forward_disabled = 2131231914;
    public static final int mbridge_cm_forward_nor = 2131231915;
    public static final int mbridge_cm_forward_selected = 2131231916;
    public static final int mbridge_cm_head = 2131231917;
    public static final int mbridge_cm_highlight = 2131231918;
    public static final int mbridge_cm_progress = 2131231919;
    public static final int mbridge_cm_progress_drawable = 2131231920;
    public static final int mbridge_cm_progress_icon = 2131231921;
    public static final int mbridge_cm_refresh = 2131231922;
    public static final int mbridge_cm_refresh_nor = 2131231923;
    public static final int mbridge_cm_refresh_selected = 2131231924;
    public static final int mbridge_cm_tail = 2131231925;
    /**
     * Ascending value follows character order of the names, not a fixed nor-then-sel pattern: the
     * demo stars put _nor (2131231926) before _sel (2131231927), but
     * mbridge_download_message_dialog_star_sel (2131231928) comes before
     * mbridge_download_message_dilaog_star_nor (2131231929) because "dia" sorts before "dil".
     */
    public static final int mbridge_demo_star_nor = 2131231926;
    public static final int mbridge_demo_star_sel = 2131231927;
    public static final int mbridge_download_message_dialog_star_sel = 2131231928;
    public static final int mbridge_download_message_dilaog_star_nor = 2131231929;
    public static final int mbridge_finger_media_control = 2131231930;
    public static final int mbridge_icon_click_circle = 2131231931;
    public static final int mbridge_icon_click_hand = 2131231932;
    public static final int mbridge_icon_play_bg = 2131231933;
    public static final int mbridge_interstitial_close = 2131231934;
    public static final int mbridge_interstitial_over = 2131231935;
    public static final int mbridge_native_bg_loading_camera = 2131231936;
    public static final int mbridge_nativex_close = 2131231937;
    public static final int mbridge_nativex_cta_land_nor = 2131231938;
    public static final int mbridge_nativex_cta_land_pre = 2131231939;
    public static final int mbridge_nativex_cta_por_nor = 2131231940;
    public static final int mbridge_nativex_cta_por_pre = 2131231941;
    /**
     * Here too name order decides: the underscore in full_land_close and full_protial_close sorts
     * before the v in fullview_background, giving 2131231942, 2131231943 and 2131231944 in that
     * order.
     */
    public static final int mbridge_nativex_full_land_close = 2131231942;
    public static final int mbridge_nativex_full_protial_close = 2131231943;
    public static final int mbridge_nativex_fullview_background = 2131231944;
    public static final int mbridge_nativex_pause = 2131231945;
    public static final int mbridge_nativex_play = 2131231946;
    public static final int mbridge_nativex_play_bg = 2131231947;
    public static final int mbridge_nativex_play_progress = 2131231948;
    /**
     * The eight sound frames hold consecutive ids, 2131231949 to 2131231956, so stepping from
     * mbridge_nativex_sound1 by n - 1 reaches soundn only while n stays within 1 to 8; n = 9 gives
     * 2131231957, which is mbridge_nativex_sound_animation, and n = 0 gives 2131231948,
     * mbridge_nativex_play_progress.
     */
    public static final int mbridge_nativex_sound1 = 2131231949;
    public static final int mbridge_nativex_sound2 = 2131231950;
    public static final int mbridge_nativex_sound3 = 2131231951;
    public static final int mbridge_nativex_sound4 = 2131231952;
    public static final int mbridge_nativex_sound5 = 2131231953;
    public static final int mbridge_nativex_sound6 = 2131231954;
    public static final int mbridge_nativex_sound7 = 2131231955;
    public static final int mbridge_nativex_sound8 = 2131231956;
    public static final int mbridge_nativex_sound_animation = 2131231957;
    public static final int mbridge_nativex_sound_bg = 2131231958;
    public static final int mbridge_nativex_sound_close = 2131231959;
    public static final int mbridge_nativex_sound_open = 2131231960;
    public static final int mbridge_order_layout_list_bg = 2131231961;
    public static final int mbridge_reward_activity_ad_end_land_des_rl_hot = 2131231962;
    public static final int mbridge_reward_close = 2131231963;
    public static final int mbridge_reward_close_ec = 2131231964;
    public static final int mbridge_reward_end_close_shape_oval = 2131231965;
    public static final int mbridge_reward_end_land_shape = 2131231966;
    public static final int mbridge_reward_end_pager_logo = 2131231967;
    public static final int mbridge_reward_end_shape_oval = 2131231968;
    public static final int mbridge_reward_flag_cn = 2131231969;
    public static final int mbridge_reward_flag_en = 2131231970;
    public static final int mbridge_reward_more_offer_default_bg = 2131231971;
    public static final int mbridge_reward_notice = 2131231972;
    public static final int mbridge_reward_popview_close = 2131231973;
    public static final int mbridge_reward_shape_choice = 2131231974;
    public static final int mbridge_reward_shape_choice_rl = 2131231975;
    public static final int mbridge_reward_shape_end_pager = 2131231976;
    public static final int mbridge_reward_shape_mf_selector = 2131231977;
    public static final int mbridge_reward_shape_mof_like_normal = 2131231978;
    public static final int mbridge_reward_shape_mof_like_pressed = 2131231979;
    public static final int mbridge_reward_shape_order = 2131231980;
    public static final int mbridge_reward_shape_order_history = 2131231981;
    public static final int mbridge_reward_shape_progress = 2131231982;
    public static final int mbridge_reward_shape_videoend_buttonbg = 2131231983;
    public static final int mbridge_reward_sound_close = 2131231984;
    public static final int mbridge_reward_sound_open = 2131231985;
    /**
     * The language titles come in land/por pairs with land on the even value and por on the odd
     * one, for example japan at 2131231994 and 2131231995; the pattern holds only up to
     * russian_por at 2131231999, since zh and zh_trad have no land/por split and take 2131232000
     * and 2131232001.
     */
    public static final int mbridge_reward_two_title_arabia_land = 2131231986;
    public static final int mbridge_reward_two_title_arabia_por = 2131231987;
    public static final int mbridge_reward_two_title_en_land = 2131231988;
    public static final int mbridge_reward_two_title_en_por = 2131231989;
    public static final int mbridge_reward_two_title_france_land = 2131231990;
    public static final int mbridge_reward_two_title_france_por = 2131231991;
    public static final int mbridge_reward_two_title_germany_land = 2131231992;
    public static final int mbridge_reward_two_title_germany_por = 2131231993;
    public static final int mbridge_reward_two_title_japan_land = 2131231994;
    public static final int mbridge_reward_two_title_japan_por = 2131231995;
    public static final int mbridge_reward_two_title_korea_land = 2131231996;
    public static final int mbridge_reward_two_title_korea_por = 2131231997;
    public static final int mbridge_reward_two_title_russian_land = 2131231998;
    public static final int mbridge_reward_two_title_russian_por = 2131231999;
    public static final int mbridge_reward_two_title_zh = 2131232000;
    public static final int mbridge_reward_two_title_zh_trad = 2131232001;
    public static final int mbridge_reward_user = 2131232002;
    public static final int mbridge_reward_vast_end_close = 2131232003;
    public static final int mbridge_reward_vast_end_ok = 2131232004;
    public static final int mbridge_reward_video_icon = 2131232005;
    /**
     * mbridge_reward_video_progress_bg (2131232006) sorts before
     * mbridge_reward_video_progressbar_bg (2131232007) because the underscore comes before b, so
     * these two similar names are distinct ids one apart.
     */
    public static final int mbridge_reward_video_progress_bg = 2131232006;
    public static final int mbridge_reward_video_progressbar_bg = 2131232007;
    public static final int mbridge_reward_video_time_count_num_bg = 2131232008;
    public static final int mbridge_shape_btn = 2131232009;
    public static final int mbridge_shape_line = 2131232010;
    public static final int mbridge_shape_splash_corners_14 = 2131232011;
    public static final int mbridge_slide_hand = 2131232012;
    public static final int mbridge_slide_rightarrow = 2131232013;
    public static final int mbridge_splash_adchoice = 2131232014;
    public static final int mbridge_splash_button_bg_gray = 2131232015;
    public static final int mbridge_splash_button_bg_gray_55 = 2131232016;
    public static final int mbridge_splash_button_bg_green = 2131232017;
    public static final int mbridge_splash_close_bg = 2131232018;
    public static final int mbridge_splash_notice = 2131232019;
    public static final int mbridge_video_common_full_star = 2131232020;
    public static final int mbridge_video_common_full_while_star = 2131232021;
    /**
     * The last value, 2131232022, lies 16251625 below Integer.MAX_VALUE (2147483647), so every
     * field in the class is a positive int and compares without sign surprises; 2131232022 -
     * 2131231888 = 134 confirms 135 gap-free mbridge_ fields.
     */
    public static final int mbridge_video_common_half_star = 2131232022;

    /**
     * The private constructor prevents instances; the fields are read statically through the class
     * name.
     */
    private R$drawable() {}
}
