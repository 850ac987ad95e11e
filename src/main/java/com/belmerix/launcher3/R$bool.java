/*
 * Holds three boolean ids as int constants, rising but not consecutive.
 */
package com.belmerix.launcher3;

public final class R$bool {
    /**
     * 第一个布尔值id
     */
    public static final int boolIdFirst = 2131034121;
    /**
     * 第二个布尔值id
     */
    public static final int boolIdSecond = 2131034124;
    /**
     * Sits 5 above boolIdSecond, which sits 3 above boolIdFirst.
     */
    public static final int boolIdThird = 2131034129;

    private R$bool() {}
}
