/*
 * Holds one int constant, menuId, in a class that cannot be instantiated.
 */
package com.belmerix.launcher3;

public final class R$menu {

    private R$menu() {
    }

    public static final int menuId = 2131689477;
}
