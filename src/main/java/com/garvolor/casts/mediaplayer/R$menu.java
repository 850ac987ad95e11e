/*
 * Declares no menu ids; with only a private constructor, it cannot be instantiated from outside.
 */
package com.garvolor.casts.mediaplayer;

public final class R$menu {
    private R$menu() {
    }
}
