package app.games

import android.content.res.Resources
import android.util.DisplayMetrics

/**
 * dp to px at the system display density, truncating: the formula of ViewGeometry.dpToPx (a copy
 * of Taboola SDK code that depends on the SDK's logger), without that dependency. `dp` and `toPx`
 * are other names callers use for the same conversion.
 */
object DimenUtil {

    /** At 480 dpi, 10 dp gives 10 * 480 / 160 = 30 px. */
    @JvmStatic
    fun dpToPx(dp: Int): Int =
        dp * Resources.getSystem().displayMetrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT

    @JvmStatic
    fun dp(dp: Int): Int = dpToPx(dp)

    @JvmStatic
    fun toPx(dp: Int): Int = dpToPx(dp)
}

/** Extension form of [DimenUtil.dpToPx]: `16.dpToPx()`. */
fun Int.dpToPx(): Int = DimenUtil.dpToPx(this)
