/*
 * Empty holder for bool resource constants, whose private constructor forbids instances.
 */
package com.garvolor.casts.mediaplayer;

public final class R$bool {
    private R$bool() {
    }
}
