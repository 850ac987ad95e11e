/*
 * Holds four animation resource IDs as compile-time int constants in a class that cannot be
 * instantiated.
 */
package com.belmerix.applovin.lib;

public final class R$anim {
    public static final int animEnter = 2130771984;
    public static final int animExit = 2130771985;

    public static final int mbridge_reward_activity_open = 2130772011;
    public static final int mbridge_reward_activity_stay = 2130772012;

    private R$anim() {}
}
