/*
 * Maps six names to int ids that rise by one in declaration order, from 2130969692 to 2130969697,
 * so no two names share a value.
 */
package com.belmerix.launcher3.games;

public final class R$attr {
    public static final int mbridge_click = 2130969692;
    public static final int mbridge_data = 2130969693;
    public static final int mbridge_effect = 2130969694;
    public static final int mbridge_effect_strategy = 2130969695;
    public static final int mbridge_report = 2130969696;
    public static final int mbridge_strategy = 2130969697;

    private R$attr() {
    }
}
