/*
 * Declares no array constants and cannot be instantiated from outside.
 */
package com.garvolor.casts.mediaplayer;

public final class R$array {
    private R$array() {
    }
}
