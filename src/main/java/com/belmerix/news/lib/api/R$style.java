/*
 * Holds no style resource IDs; the private constructor blocks instances.
 */
package com.belmerix.news.lib.api;

public final class R$style {
    private R$style() {
    }
}
