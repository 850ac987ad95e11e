/*
 * Holds one drawable resource ID constant; the private constructor blocks instances.
 */
package com.belmerix.news.lib.theme;

public final class R$drawable {
    public static final int drawableResId = 2131231313;

    private R$drawable() {
    }
}
