/*
 * Maps each mbridge color resource name to an int identifier, with one compile-time constant per
 * field. The values run from 2131100305 to 2131100362 with no gaps, in ascending name order, so
 * the 58 fields fill the whole span. Every field is a constant variable, so the Java compiler
 * copies its value into any class that reads it. Changing a value here reaches that code only
 * after it is recompiled.
 */
package com.garvolor.casts.mediaplayer;

public final class R$color {
    /**
     * This first field holds the lowest value, 2131100305, and each later field is exactly one
     * higher.
     */
    public static final int mbridge_black = 2131100305;
    public static final int mbridge_black_66 = 2131100306;
    public static final int mbridge_black_alpha_50 = 2131100307;
    public static final int mbridge_cm_feedback_dialog_chice_bg_pressed = 2131100308;
    public static final int mbridge_cm_feedback_rb_text_color_color_list = 2131100309;
    /**
     * The digits in these two names are only part of the name: each field holds an identifier, not
     * a packed color value.
     */
    public static final int mbridge_color_999999 = 2131100310;
    public static final int mbridge_color_cc000000 = 2131100311;
    public static final int mbridge_common_white = 2131100312;
    /**
     * Eight mbridge_cpb_ entries take 2131100313 through 2131100320.
     */
    public static final int mbridge_cpb_blue = 2131100313;
    public static final int mbridge_cpb_blue_dark = 2131100314;
    public static final int mbridge_cpb_green = 2131100315;
    public static final int mbridge_cpb_green_dark = 2131100316;
    public static final int mbridge_cpb_grey = 2131100317;
    public static final int mbridge_cpb_red = 2131100318;
    public static final int mbridge_cpb_red_dark = 2131100319;
    public static final int mbridge_cpb_white = 2131100320;
    public static final int mbridge_dd_grey = 2131100321;
    public static final int mbridge_ee_grey = 2131100322;
    public static final int mbridge_interstitial_black = 2131100323;
    public static final int mbridge_interstitial_white = 2131100324;
    public static final int mbridge_more_offer_list_bg = 2131100325;
    public static final int mbridge_nativex_cta_txt_nor = 2131100326;
    public static final int mbridge_nativex_cta_txt_pre = 2131100327;
    public static final int mbridge_nativex_land_cta_bg_nor = 2131100328;
    public static final int mbridge_nativex_por_cta_bg_nor = 2131100329;
    public static final int mbridge_nativex_por_cta_bg_pre = 2131100330;
    public static final int mbridge_nativex_sound_bg = 2131100331;
    public static final int mbridge_purple_200 = 2131100332;
    public static final int mbridge_purple_500 = 2131100333;
    public static final int mbridge_purple_700 = 2131100334;
    /**
     * Fifteen mbridge_reward_ color identifiers occupy 2131100335 through 2131100349.
     */
    public static final int mbridge_reward_black = 2131100335;
    public static final int mbridge_reward_cta_bg = 2131100336;
    public static final int mbridge_reward_desc_textcolor = 2131100337;
    public static final int mbridge_reward_endcard_hor_bg = 2131100338;
    public static final int mbridge_reward_endcard_land_bg = 2131100339;
    public static final int mbridge_reward_endcard_line_bg = 2131100340;
    public static final int mbridge_reward_endcard_vast_bg = 2131100341;
    public static final int mbridge_reward_kiloo_background = 2131100342;
    public static final int mbridge_reward_layer_text_bg = 2131100343;
    public static final int mbridge_reward_minicard_bg = 2131100344;
    public static final int mbridge_reward_six_black_transparent = 2131100345;
    public static final int mbridge_reward_six_black_transparent1 = 2131100346;
    public static final int mbridge_reward_six_black_transparent2 = 2131100347;
    public static final int mbridge_reward_title_textcolor = 2131100348;
    public static final int mbridge_reward_white = 2131100349;
    public static final int mbridge_teal_200 = 2131100350;
    public static final int mbridge_teal_700 = 2131100351;
    /**
     * The mbridge_video_common_alertview_ group spans ten identifiers, 2131100352 to 2131100361,
     * right after the teal pair.
     */
    public static final int mbridge_video_common_alertview_bg = 2131100352;
    public static final int mbridge_video_common_alertview_cancel_button_bg_default = 2131100353;
    public static final int mbridge_video_common_alertview_cancel_button_bg_pressed = 2131100354;
    public static final int mbridge_video_common_alertview_cancel_button_textcolor = 2131100355;
    public static final int mbridge_video_common_alertview_confirm_button_bg_default = 2131100356;
    public static final int mbridge_video_common_alertview_confirm_button_bg_pressed = 2131100357;
    public static final int mbridge_video_common_alertview_confirm_button_textcolor = 2131100358;
    public static final int mbridge_video_common_alertview_content_textcolor = 2131100359;
    public static final int mbridge_video_common_alertview_feedback_rb_bg = 2131100360;
    public static final int mbridge_video_common_alertview_title_textcolor = 2131100361;
    /**
     * This last field holds the highest value, 2131100362, which closes the run with no number
     * skipped.
     */
    public static final int mbridge_white = 2131100362;

    /**
     * The private constructor means the class only groups static constants and is never
     * instantiated.
     */
    private R$color() {
    }
}
