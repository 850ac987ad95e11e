/*
 * Has no members besides a private constructor that blocks instantiation.
 */
package com.belmerix.launcher3;

public final class R$array {
    private R$array() {}
}
