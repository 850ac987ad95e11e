package app.games

/**
 * dp to px at the system display density (ViewGeometry.dpToPx). `dp` and `toPx` are other names
 * callers use for the same conversion.
 */
object DimenUtil {

    /**
     * All three names return the same value. The conversion itself lives in ViewGeometry.
     */
    @JvmStatic
    fun dpToPx(dp: Int): Int = ViewGeometry.dpToPx(dp)

    @JvmStatic
    fun dp(dp: Int): Int = dpToPx(dp)

    @JvmStatic
    fun toPx(dp: Int): Int = dpToPx(dp)
}

/** Extension form of [DimenUtil.dpToPx]: `16.dpToPx()`. */
fun Int.dpToPx(): Int = DimenUtil.dpToPx(this)
