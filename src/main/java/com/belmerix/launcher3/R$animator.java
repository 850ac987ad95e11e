/*
 * Declares no constants; its private constructor only blocks instantiation.
 */
package com.belmerix.launcher3;

public final class R$animator {
    private R$animator() {}
}
