/*
 * Holds six attribute resource IDs with consecutive values, each a static final int the compiler
 * inlines into code reading it.
 */
package com.belmerix.applovin.lib;

public final class R$attr {

    public static final int mbridge_click = 2130969692;
    public static final int mbridge_data = 2130969693;
    public static final int mbridge_effect = 2130969694;
    public static final int mbridge_effect_strategy = 2130969695;
    public static final int mbridge_report = 2130969696;
    public static final int mbridge_strategy = 2130969697;

    private R$attr() {}
}
