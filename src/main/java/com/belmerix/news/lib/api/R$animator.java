/*
 * Holds no animator resource IDs; the private constructor blocks instances.
 */
package com.belmerix.news.lib.api;

public final class R$animator {
    private R$animator() {
    }
}
