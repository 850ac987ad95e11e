/*
 * Holds no font constants, and the private constructor prevents instantiation.
 */
package com.garvolor.casts.mediaplayer;

public final class R$font {
    private R$font() {
    }
}
