package common

import java.util.Locale

/**
 * Text helpers for labels shown on the home screen.
 */
object TextFormatting {

    /** [text] with its first letter in upper case; null gives "". */
    @JvmStatic
    fun capitalize(text: String?): String =
        text.orEmpty().replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() }
}
