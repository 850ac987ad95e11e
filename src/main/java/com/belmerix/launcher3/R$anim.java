/*
 * Holds two consecutive int ids for mbridge_ reward activity animations.
 */
package com.belmerix.launcher3;

public final class R$anim {
    private R$anim() {}

    public static final int mbridge_reward_activity_open = 2130772011;
    public static final int mbridge_reward_activity_stay = 2130772012;
}
