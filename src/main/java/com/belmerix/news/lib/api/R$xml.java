/*
 * Holds no XML resource IDs; the private constructor blocks instances.
 */
package com.belmerix.news.lib.api;

public final class R$xml {
    private R$xml() {
    }
}
