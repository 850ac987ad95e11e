/*
 * Holds one array resource id constant, and its private constructor blocks instantiation.
 */
package com.belmerix.bible;

public final class R$array {

    public static final int arrayResourceId = 2130903044;
    private R$array() {}
}
