/*
 * Contains only a private constructor, so it holds nothing and cannot be instantiated.
 */
package com.belmerix.launcher3;

public final class R$font {
    private R$font() {}
}
