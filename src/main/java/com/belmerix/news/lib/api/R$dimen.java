/*
 * Holds no dimension resource IDs; the private constructor blocks instances.
 */
package com.belmerix.news.lib.api;

public final class R$dimen {
    private R$dimen() {
    }
}
