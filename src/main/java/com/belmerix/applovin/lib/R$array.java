/*
 * Empty holder for array resource IDs, with no fields and no instances.
 */
package com.belmerix.applovin.lib;

public final class R$array {
    private R$array() {}
}
