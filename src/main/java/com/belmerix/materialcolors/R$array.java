/* The material colour arrays of MaterialColors (the app's values/material_colors.xml). */
package com.belmerix.materialcolors;

/**
 * Each constant re-exports the id of the same-named array resource in the app's R class, so code
 * in this package reads those arrays under its own name.
 */
public final class R$array {
    /**
     * A private constructor, because the class holds only constants.
     */
    private R$array() {
    }

    public static final int md_100 = com.home.bible.verse.prayer.R.array.md_100;
    public static final int md_200 = com.home.bible.verse.prayer.R.array.md_200;
    public static final int md_300 = com.home.bible.verse.prayer.R.array.md_300;
    public static final int md_400 = com.home.bible.verse.prayer.R.array.md_400;
    public static final int md_500 = com.home.bible.verse.prayer.R.array.md_500;
    public static final int md_600 = com.home.bible.verse.prayer.R.array.md_600;
    public static final int md_700 = com.home.bible.verse.prayer.R.array.md_700;
    public static final int md_800 = com.home.bible.verse.prayer.R.array.md_800;
    public static final int md_900 = com.home.bible.verse.prayer.R.array.md_900;
}
