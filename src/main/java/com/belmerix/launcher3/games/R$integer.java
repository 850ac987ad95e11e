/*
 * Holds one int id, integerResourceId, assigned once in the static initializer.
 */
package com.belmerix.launcher3.games;

public final class R$integer {
    public static final int integerResourceId;

    private R$integer() {
    }

    static {
        integerResourceId = 2131492864;
    }
}
