/*
 * Static helpers that convert dp and sp to pixels and read the layout direction from a Resources
 * object.
 */
package app.games;

import android.annotation.TargetApi;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

public class ResourceUtils {
    @TargetApi(17)
    public static boolean isRtl(Resources resources) {
        return resources.getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    public static int dpToPx(Resources resources, float dp) {
        final DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        // The cast truncates toward zero: 1.5dp at density 2.75 gives 4.125 and returns 4.
        return (int) (dp * displayMetrics.density);
    }

    public static int spToPx(Resources resources, float sp) {
        // Unlike dpToPx, this goes through TypedValue, so the user's font scale applies to the
        // result.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                sp,
                resources.getDisplayMetrics());
    }
}
