/*
 * Reports screen and view geometry as JSON rectangles in density-independent pixels, and how much
 * of a view is on screen. Screen and view bounds both pass their pixel values through pxToDp and
 * then through rectToJson. The conversions use the system display metrics rather than those of a
 * particular context.
 */
package app.games;

import android.content.res.Resources;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

public class ViewGeometry {

    private static final String TAG = "rj2";

    /**
     * Each rectangle carries its edges as well as x, y, width and height; a JSONException is
     * logged and yields an empty object.
     */
    private static JSONObject rectToJson(Rect foo) {
        try {
            JSONObject rectJSON = new JSONObject();
            rectJSON.put("bottom", foo.bottom);
            rectJSON.put("height", foo.height());
            rectJSON.put("left", foo.left);
            rectJSON.put("right", foo.right);
            rectJSON.put("top", foo.top);
            rectJSON.put("width", foo.width());
            rectJSON.put("x", foo.left);
            rectJSON.put("y", foo.top);

            return rectJSON;
        } catch (JSONException e) {
            AppLogger.error(TAG + ": " + "createRectJSON :: " + e.toString());
        }
        return new JSONObject();
    }

    public static JSONObject getScreenBounds() {
        // Screen bounds start at 0,0, so right and bottom equal the screen's width and height in
        // dp.
        int height = pxToDp(Resources.getSystem().getDisplayMetrics().heightPixels);
        int width = pxToDp(Resources.getSystem().getDisplayMetrics().widthPixels);
        Rect foo = new Rect();
        foo.bottom = height;
        foo.right = width;

        return rectToJson(foo);
    }

    public static JSONObject getViewBounds(View view) {
        Rect foo = new Rect();
        int[] xy = new int[2];
        view.getLocationOnScreen(xy);

        // Each edge is converted separately from absolute screen pixels.
        foo.right = pxToDp(xy[0] + view.getWidth());
        foo.left = pxToDp(xy[0]);
        foo.top = pxToDp(xy[1]);
        foo.bottom = pxToDp(xy[1] + view.getHeight());

        return rectToJson(foo);
    }

    /**
     * @return Visible Percent of the view 0-100 or -1 for not visible
     */
    public static int getVisiblePercent(View view) {
        // Return -1 for not visible
        if (view.isShown()) {
            Rect currentViewRect = new Rect();
            boolean totalViewVisible = view.getGlobalVisibleRect(currentViewRect);
            if (totalViewVisible) {
                // The ratio of visible area to full area; for example, a 200x100 view clipped to
                // 200x50 reports 50.
                int percentageViewable = (int) (currentViewRect.width() * currentViewRect.height() * 100.0 /
                        (view.getWidth() * view.getHeight()));
                AppLogger.debug(TAG + ": " + "getVisiblePercent :: " + percentageViewable);
                return percentageViewable;
            }
        }

        return -1;
    }

    public static int dpToPx(int dp) {
        // Integer division truncates: at 420 dpi, 10 dp becomes 4200 / 160 = 26 px.
        return (dp * Resources.getSystem().getDisplayMetrics().densityDpi) / DisplayMetrics.DENSITY_DEFAULT;
    }

    public static int pxToDp(int px) {
        // The inverse of dpToPx, also truncating: at 420 dpi, 100 px becomes 16000 / 420 = 38 dp.
        return (px * DisplayMetrics.DENSITY_DEFAULT) / Resources.getSystem().getDisplayMetrics().densityDpi;
    }
}
