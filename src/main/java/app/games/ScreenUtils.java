package app.games;

import android.content.res.Resources;
import android.graphics.Point;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

/**
 * Static utility method for retrieving the screen dimensions
 */
public final class ScreenUtils {

    private static Point sScreenSize;

    // Computes the full screen size once and caches it.
    public static Point getScreenSize(Resources resources, WindowManager windowManager) {
        // Cached on first call and never recomputed, so later rotation or display changes are not
        // reflected.
        if (sScreenSize == null) {
            Point screenSize = new Point();
            Display display = windowManager.getDefaultDisplay();
            display.getRealSize(screenSize);
            // Height is the long side, so the result is the same in either orientation.
            int largestSize = Math.max(screenSize.x, screenSize.y);
            int smallestSize = Math.min(screenSize.x, screenSize.y);
            //If the display isn't big enough for landscape mode, just pretend the screen is twice as wide as it is tall.
            int width = resources.getConfiguration().smallestScreenWidthDp >= 720 ?
                    (int) (largestSize * computeScaleFactor(largestSize, smallestSize)) : Math
                    .max((int) (2f * smallestSize), largestSize);
            sScreenSize = new Point(width, largestSize);
        }
        return sScreenSize;
    }

    // Scale factor grows linearly with the aspect ratio of the screen.
    private static float computeScaleFactor(int height, int width) {
        // For a 16:9 ratio (1.78) this gives about 1.555.
        return (float) height / width * 0.30769226f + 1.0076923f;
    }

    public static boolean isRtl(Resources res) {
        return res.getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    // Height in px of the system navigation bar (the framework's navigation_bar_height), 0 if none.
    public static int getNavigationBarHeight(Resources res) {
        int id = res.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    // A device whose smallest width is at least 600dp.
    public static boolean isTablet() {
        return Resources.getSystem().getConfiguration().smallestScreenWidthDp >= 600;
    }

}
