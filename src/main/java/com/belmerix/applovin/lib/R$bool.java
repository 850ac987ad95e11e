/*
 * Empty holder for boolean resource IDs; its private constructor blocks instantiation.
 */
package com.belmerix.applovin.lib;

public final class R$bool {
    private R$bool() {}
}
