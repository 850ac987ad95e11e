/*
 * Declares no ids; its private constructor means it is never instantiated.
 */
package com.belmerix.launcher3.games;

public final class R$font {
    private R$font() {
    }
}
