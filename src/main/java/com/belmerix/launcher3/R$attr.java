/*
 * Holds attribute ids as int constants: two numbered ones, then six mbridge_ entries.
 */
package com.belmerix.launcher3;

public final class R$attr {
    private R$attr() {}

    /**
     * 第一个属性id
     */
    public static final int attrIdFirst = 2130969123;
    /**
     * 第二个属性id
     */
    public static final int attrIdSecond = 2130969377;
    /**
     * The mbridge_ values run one apart from 2130969692 to 2130969697, unlike the 254 gap between
     * the two numbered ids.
     */
    public static final int mbridge_click = 2130969692;
    public static final int mbridge_data = 2130969693;
    public static final int mbridge_effect = 2130969694;
    public static final int mbridge_effect_strategy = 2130969695;
    public static final int mbridge_report = 2130969696;
    public static final int mbridge_strategy = 2130969697;
}
