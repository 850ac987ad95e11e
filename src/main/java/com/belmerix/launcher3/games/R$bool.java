/*
 * Holds no ids; the private constructor leaves it a class that is never instantiated.
 */
package com.belmerix.launcher3.games;

public final class R$bool {
    private R$bool() {
    }
}
