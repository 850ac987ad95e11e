/*
 * Holds eleven consecutive int identifiers, 2131165703 to 2131165713, for
 * mbridge_video_common_alertview dimension resources. All of them are compile-time constants, so
 * the compiler inlines them into any class that reads them.
 */
package com.garvolor.casts.mediaplayer;

public final class R$dimen {
    public static final int mbridge_video_common_alertview_bg_padding = 2131165703;
    public static final int mbridge_video_common_alertview_button_height = 2131165704;
    public static final int mbridge_video_common_alertview_button_margintop = 2131165705;
    public static final int mbridge_video_common_alertview_button_radius = 2131165706;
    public static final int mbridge_video_common_alertview_button_textsize = 2131165707;
    public static final int mbridge_video_common_alertview_button_width = 2131165708;
    public static final int mbridge_video_common_alertview_content_margintop = 2131165709;
    public static final int mbridge_video_common_alertview_content_size = 2131165710;
    public static final int mbridge_video_common_alertview_contentview_maxwidth = 2131165711;
    public static final int mbridge_video_common_alertview_contentview_minwidth = 2131165712;
    public static final int mbridge_video_common_alertview_title_size = 2131165713;

    /**
     * The private constructor keeps this a static-only holder, so no instance can be created.
     */
    private R$dimen() {
    }
}
