/*
 * Empty holder for font resource IDs; its private constructor prevents instances.
 */
package com.belmerix.applovin.lib;

public final class R$font {
    private R$font() {}
}
