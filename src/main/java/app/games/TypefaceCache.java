/*
 * Keeps one Typeface per asset font path in a static map, so repeat calls with the same path
 * return the cached object without reloading the asset.
 */
package app.games;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;

public class TypefaceCache {
    public static HashMap<String,Typeface> cache = new HashMap<>();

    public static Typeface loadTypeface(Context context, String fontPath) {
        if (cache.containsKey(fontPath)) return cache.get(fontPath);

        Typeface newTypeFace = Typeface.createFromAsset(context.getAssets(), fontPath);
        cache.put(fontPath, newTypeFace);

        return newTypeFace;
    }
}
