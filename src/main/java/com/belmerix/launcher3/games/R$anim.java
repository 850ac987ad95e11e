/*
 * Holds two named int ids whose values differ by one, 2130772011 and 2130772012.
 */
package com.belmerix.launcher3.games;

public final class R$anim {
    public static final int mbridge_reward_activity_open = 2130772011;
    public static final int mbridge_reward_activity_stay = 2130772012;

    private R$anim() {
    }
}
