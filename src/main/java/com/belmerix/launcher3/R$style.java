/*
 * Maps style names to int constants: three styleId values come first, then four mbridge_ names
 * valued 2132083913 through 2132083916, in character order.
 */
package com.belmerix.launcher3;

public final class R$style {

    private R$style() {
    }

    public static final int styleIdA = 2132083061;
    public static final int styleIdB = 2132083492;
    public static final int styleIdC = 2132083507;

    public static final int mbridge_common_activity_style = 2132083913;
    public static final int mbridge_reward_theme = 2132083914;
    public static final int mbridge_transparent_common_activity_style = 2132083915;
    public static final int mbridge_transparent_theme = 2132083916;
}
