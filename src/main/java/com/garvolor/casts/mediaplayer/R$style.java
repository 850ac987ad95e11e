/*
 * Holds four style resource ids as compile-time constants, for use where Android expects a theme
 * or style id.
 */
package com.garvolor.casts.mediaplayer;

public final class R$style {
    public static final int mbridge_common_activity_style = 2132083913;
    public static final int mbridge_reward_theme = 2132083914;
    public static final int mbridge_transparent_common_activity_style = 2132083915;
    public static final int mbridge_transparent_theme = 2132083916;

    private R$style() {
    }
}
