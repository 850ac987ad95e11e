/*
 * Holds ids of string resources, most as literal constants and four, stringIdAlpha through
 * stringIdDelta, as blank finals assigned in a static initializer.
 */
package com.garvolor.casts.mediaplayer;

public final class R$string {
    public static final int mbridge_cm_feedback_btn_text = 2132019733;
    public static final int mbridge_cm_feedback_dialog_close_close = 2132019734;
    public static final int mbridge_cm_feedback_dialog_close_submit = 2132019735;
    public static final int mbridge_cm_feedback_dialog_content_balck_screen = 2132019736;
    public static final int mbridge_cm_feedback_dialog_content_cnr = 2132019737;
    public static final int mbridge_cm_feedback_dialog_content_other = 2132019738;
    public static final int mbridge_cm_feedback_dialog_content_stuck = 2132019739;
    public static final int mbridge_cm_feedback_dialog_title = 2132019740;
    public static final int mbridge_reward_appdesc = 2132019741;
    public static final int mbridge_reward_apptitle = 2132019742;
    public static final int mbridge_reward_clickable_cta_btntext = 2132019743;
    public static final int mbridge_reward_endcard_ad = 2132019744;
    public static final int mbridge_reward_endcard_vast_notice = 2132019745;
    public static final int mbridge_reward_heat_count_unit = 2132019746;
    public static final int mbridge_reward_install = 2132019747;
    public static final int mbridge_reward_video_view_reward_time_complete = 2132019748;
    public static final int mbridge_reward_video_view_reward_time_left = 2132019749;
    public static final int mbridge_reward_viewed_text_str = 2132019750;

    /**
     * Blank finals set in a static block are not constant expressions. Unlike the fields above,
     * they are read from this class at run time instead of being copied into callers, and they
     * cannot be switch case labels.
     */
    public static final int stringIdAlpha;
    public static final int stringIdBeta;
    public static final int stringIdGamma;
    public static final int stringIdDelta;

    static {
        // Runs once when the class is first initialized, for example on the first read of any of
        // these four fields, and assigns each blank final exactly once.
        stringIdAlpha = 2132020019;
        stringIdBeta = 2132020025;
        stringIdGamma = 2132020032;
        stringIdDelta = 2132020033;
    }

    private R$string() {
    }
}
