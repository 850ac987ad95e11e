/*
 * Color helpers that darken a color by lowering its HSL lightness, pick readable text through a
 * Palette swatch, and test lightness by weighted RGB brightness.
 */
package app.games;

import android.graphics.Color;

import androidx.annotation.ColorInt;
import androidx.core.graphics.ColorUtils;
import androidx.palette.graphics.Palette;

public class ColorHelper {

    @ColorInt
    public static int darken(@ColorInt int color, float fraction) {
        float[] hsl = new float[3];
        ColorUtils.colorToHSL(color, hsl);
        // Lightness is clamped to 0..1 after the subtraction, so darken(c, 0.5f) on a lightness of
        // 0.3 gives 0, which is black.
        hsl[2] -= fraction;
        hsl[2] = Math.max(0f, Math.min(hsl[2], 1f));
        return ColorUtils.HSLToColor(hsl);
    }

    @ColorInt
    public static int contrastingTextColor(@ColorInt int color) {
        return new Palette.Swatch(ColorUtils.setAlphaComponent(color, 255), 1).getBodyTextColor();
    }

    public static boolean isLight(@ColorInt int color) {
        return 0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color) > 186.0;
    }

}
