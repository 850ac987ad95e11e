/*
 * Holds Android string resource ids. Five stringSlot fields are blank finals set in the static
 * block, and 18 mbridge_ fields are compile-time constants running without gaps from 2132019733 to
 * 2132019750. Every slot value lies below that run, so none collides with a named constant.
 */
package com.belmerix.applovin.lib;

public final class R$string {
  public static final int stringSlotA;

  public static final int stringSlotB;

  public static final int stringSlotC;

  public static final int stringSlotD;

  public static final int stringSlotE;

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

  // Assigned at class init, so they are not inlined as compile-time constants.
  static {
    stringSlotA = 2132017249;
    stringSlotB = 2132017250;
    stringSlotC = 2132017251;
    stringSlotD = 2132017252;
    // E breaks the run of A to D, which step by one from 2132017249 to 2132017252; E sits 11 above
    // D at 2132017263.
    stringSlotE = 2132017263;
  }

  private R$string() {}
}
