/*
 * Holds no constants; its private constructor only stops instances being created.
 */
package com.belmerix.launcher3;

public final class R$plurals {
    private R$plurals() {
    }
}
