/*
 * Holds no animator constants, and the private constructor blocks any instance.
 */
package com.garvolor.casts.mediaplayer;

public final class R$animator {
    private R$animator() {
    }
}
