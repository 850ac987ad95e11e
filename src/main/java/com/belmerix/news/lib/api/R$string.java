/*
 * Holds one string resource ID constant; the private constructor blocks instances.
 */
package com.belmerix.news.lib.api;

public final class R$string {
    public static final int stringResId = 2132017451;

    private R$string() {
    }
}
