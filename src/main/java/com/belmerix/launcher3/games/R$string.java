/*
 * Holds string resource ids as static ints. There are 18 mbridge_ names with literal values,
 * consecutive from 2132019733 to 2132019750. Seven fields, stringResourceIdA to stringResourceIdG,
 * are set by the static initializer on first class initialization.
 */
package com.belmerix.launcher3.games;

public final class R$string {
    /**
     * Blank finals: reads go through this class at run time and trigger its initialization.
     */
    public static final int stringResourceIdA;
    public static final int stringResourceIdB;
    public static final int stringResourceIdC;
    public static final int stringResourceIdD;
    public static final int stringResourceIdE;
    public static final int stringResourceIdF;
    public static final int stringResourceIdG;
    /**
     * Constant variables in ASCII name order, one apart: 2132019750 − 2132019733 + 1 = 18 values
     * for 18 names.
     */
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

    private R$string() {
    }

    static {
        // Only stringResourceIdA lies below the literal run. B to G lie above it, with
        // stringResourceIdB = 2132019894 sitting 144 past 2132019750. B and C, and F and G, are
        // consecutive pairs.
        stringResourceIdA = 2132017380;
        stringResourceIdB = 2132019894;
        stringResourceIdC = 2132019895;
        stringResourceIdD = 2132020163;
        stringResourceIdE = 2132020167;
        stringResourceIdF = 2132020281;
        stringResourceIdG = 2132020282;
    }
}
