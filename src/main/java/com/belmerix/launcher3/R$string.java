/*
 * Maps string names to fixed int constants in a class that cannot be instantiated. Ten stringId
 * values surround a sorted block of 18 mbridge_ names, valued 2132019733 through 2132019750 and
 * one apart. Being compile-time constants, these values are inlined into the classes that read
 * them.
 */
package com.belmerix.launcher3;

public final class R$string {

    private R$string() {
    }

    /**
     * stringIdA, stringIdB and stringIdC fall below the mbridge_ block, and stringIdD through
     * stringIdJ fall above it, up to 2132020294.
     */
    public static final int stringIdA = 2132017153;
    public static final int stringIdB = 2132017169;
    public static final int stringIdC = 2132019682;
    public static final int stringIdD = 2132020214;
    public static final int stringIdE = 2132020218;
    public static final int stringIdF = 2132020281;
    public static final int stringIdG = 2132020288;
    public static final int stringIdH = 2132020292;
    public static final int stringIdI = 2132020293;
    public static final int stringIdJ = 2132020294;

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
    /**
     * The two mbridge_reward_video_view_reward_time_ names differ only by suffix: _complete holds
     * 2132019748 and _left holds 2132019749.
     */
    public static final int mbridge_reward_video_view_reward_time_complete = 2132019748;
    public static final int mbridge_reward_video_view_reward_time_left = 2132019749;
    public static final int mbridge_reward_viewed_text_str = 2132019750;

}
