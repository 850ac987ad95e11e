/*
 * Declares no ids, only a private constructor, so no instance can exist.
 */
package com.belmerix.launcher3.games;

public final class R$animator {
    private R$animator() {
    }
}
