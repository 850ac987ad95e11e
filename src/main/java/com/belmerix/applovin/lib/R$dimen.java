/*
 * Holds eleven dimension resource IDs, all for the video common alertview, as consecutive static
 * final int constants that the compiler copies into any class reading them. Padding, content sizes
 * and the minimum and maximum content view widths each get their own ID.
 */
package com.belmerix.applovin.lib;

public final class R$dimen {
    public static final int mbridge_video_common_alertview_bg_padding = 2131165703;
    public static final int mbridge_video_common_alertview_button_height = 2131165704;
    public static final int mbridge_video_common_alertview_button_margintop = 2131165705;
    /**
     * Button height, margin top, radius, text size and width are separate IDs, so each measurement
     * resolves independently of the others.
     */
    public static final int mbridge_video_common_alertview_button_radius = 2131165706;
    public static final int mbridge_video_common_alertview_button_textsize = 2131165707;
    public static final int mbridge_video_common_alertview_button_width = 2131165708;
    public static final int mbridge_video_common_alertview_content_margintop = 2131165709;
    public static final int mbridge_video_common_alertview_content_size = 2131165710;
    public static final int mbridge_video_common_alertview_contentview_maxwidth = 2131165711;
    public static final int mbridge_video_common_alertview_contentview_minwidth = 2131165712;
    public static final int mbridge_video_common_alertview_title_size = 2131165713;

    private R$dimen() {}
}
