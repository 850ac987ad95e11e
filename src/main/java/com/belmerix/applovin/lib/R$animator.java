/*
 * Empty holder for animator resource IDs; only a private constructor exists.
 */
package com.belmerix.applovin.lib;

public final class R$animator {
    private R$animator() {}
}
