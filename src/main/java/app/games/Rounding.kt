package app.games

import kotlin.math.roundToInt

/** Weather values shown as whole numbers: halves round up (72.5 shows as 73). */
object Rounding {

    /**
     * roundToInt rounds halves toward positive infinity (-2.5 gives -2) and throws on NaN.
     */
    @JvmStatic
    fun round(value: Double): Int = value.roundToInt()
}
