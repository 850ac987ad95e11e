/*
 * Holds four animation resource ID constants as static fields; the private constructor prevents
 * any instance of this holder.
 */
package com.belmerix.news.lib.theme;

public final class R$anim {
    public static final int animFirst = 2130771980;
    public static final int animSecond = 2130771981;
    public static final int animThird = 2130771982;
    public static final int animFourth = 2130771983;

    private R$anim() {
    }
}
