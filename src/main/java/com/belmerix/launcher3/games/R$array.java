/*
 * Contains no ids; its only private constructor blocks outside instantiation.
 */
package com.belmerix.launcher3.games;

public final class R$array {
    private R$array() {
    }
}
