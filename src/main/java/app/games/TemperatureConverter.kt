package app.games

import kotlin.math.roundToInt

/**
 * Weather temperatures arrive in Fahrenheit; this gives the whole Celsius degree shown when the
 * user picks Celsius, as the search bar computes it: (F - 32) / 1.8, rounded (68 gives 20).
 */
object TemperatureConverter {

    /**
     * The subtraction stays in Int and the division in Double: 100 gives 37.78, shown as 38; -40
     * gives -40.
     */
    @JvmStatic
    fun toCelsius(fahrenheit: Int): Int = ((fahrenheit - 32) / 1.8).roundToInt()
}
