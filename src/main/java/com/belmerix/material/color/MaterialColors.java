package com.belmerix.material.color;

import android.content.Context;
import android.content.res.TypedArray;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belmerix.materialcolors.R$array;

/**
 * Joins caller colors with one of the shade arrays below into a single color array.
 */
public class MaterialColors {

    /**
     * Defines the color arrays of each material shade.
     */
    public enum MaterialArray {

        MD_100(R$array.md_100),

        MD_200(R$array.md_200),

        MD_300(R$array.md_300),

        MD_400(R$array.md_400),

        MD_500(R$array.md_500),

        MD_600(R$array.md_600),

        MD_700(R$array.md_700),

        MD_800(R$array.md_800),

        MD_900(R$array.md_900);

        /**
         * Array resource read by combineColors through obtainTypedArray.
         */
        private final int arrayResId;

        MaterialArray(final int arrayResId) {
            this.arrayResId = arrayResId;
        }
    }

    /**
     * Combine a provided array with a material color array.
     *
     * @param context       The context.
     * @param array         The array to retrieve the material colors.
     * @param prependColors The colors to put first.
     * @param appendColors  The colors to put at the end.
     * @return The combined color array.
     */
    public static int[] combineColors(@NonNull final Context context, @NonNull final MaterialArray array,
                                      @ColorInt @Nullable final int[] prependColors, @ColorInt @Nullable final int[] appendColors) {

        // A null array counts as empty, so either side may be omitted.
        final int n = prependColors != null ? prependColors.length : 0;
        final int m = appendColors != null ? appendColors.length : 0;

        final TypedArray arr = context.getResources().obtainTypedArray(array.arrayResId);

        // Prepare result array.
        final int l = n + m + arr.length();
        final int[] colors = new int[l];

        // First n values with prepended colors.
        if (n > 0) {
            System.arraycopy(prependColors, 0, colors, 0, n);
        }

        // Next arr.length() values with colors from array.
        for (int i = 0; i < arr.length(); ++i) {
            // Shades fill indices n to n + arr.length() - 1; an unreadable entry becomes 0.
            colors[i + n] = arr.getColor(i, 0);
        }

        // Last m values with appended colors.
        if (m > 0) {
            // Appended colors take the last m slots, e.g. index 12 for the example above.
            System.arraycopy(appendColors, 0, colors, l - m, m);
        }

        // Recycled only after the last read, since a recycled TypedArray must not be used.
        arr.recycle();

        return colors;
    }
}
