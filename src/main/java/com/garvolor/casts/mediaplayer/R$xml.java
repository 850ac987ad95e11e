/*
 * Holds one xml resource id, set at class initialization and not inlined.
 */
package com.garvolor.casts.mediaplayer;

public final class R$xml {
    public static final int xmlConfigId;

    static {
        xmlConfigId = 2132213796;
    }

    private R$xml() {
    }
}
