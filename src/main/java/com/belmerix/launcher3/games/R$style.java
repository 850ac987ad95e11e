/*
 * Holds four style ids as constant ints, consecutive from 2132083913 to 2132083916; the private
 * constructor prevents instances.
 */
package com.belmerix.launcher3.games;

public final class R$style {
    public static final int mbridge_common_activity_style = 2132083913;
    public static final int mbridge_reward_theme = 2132083914;
    public static final int mbridge_transparent_common_activity_style = 2132083915;
    public static final int mbridge_transparent_theme = 2132083916;

    private R$style() {
    }
}
