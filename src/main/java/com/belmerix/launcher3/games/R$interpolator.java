/*
 * Declares no fields; the private constructor stops any instantiation from outside.
 */
package com.belmerix.launcher3.games;

public final class R$interpolator {
    private R$interpolator() {
    }
}
