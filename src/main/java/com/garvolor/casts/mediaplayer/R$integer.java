/*
 * Declares no integer resource ids; an empty holder that cannot be instantiated.
 */
package com.garvolor.casts.mediaplayer;

public final class R$integer {
    private R$integer() {
    }
}
