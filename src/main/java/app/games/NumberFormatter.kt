package app.games

import java.text.NumberFormat

/** Counts as shown in lists, grouped in the device's locale (12400 reads "12,400"). */
object NumberFormatter {
    /**
     * Reads the default locale on each call, so a locale change shows on the next format.
     */
    fun format(count: Long): String = NumberFormat.getIntegerInstance().format(count)
}
