/*
 * Integer constants naming the two mbridge reward activity animation resources.
 */
package com.garvolor.casts.mediaplayer;

public final class R$anim {
    public static final int mbridge_reward_activity_open = 2130772011;
    public static final int mbridge_reward_activity_stay = 2130772012;

    private R$anim() {
    }
}
