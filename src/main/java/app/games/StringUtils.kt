package app.games

import java.util.Locale

/**
 * Display forms of titles that come from web APIs.
 */
object StringUtils {

    /** The title with its first letter in upper case; null gives "". */
    @JvmStatic
    fun formatTitle(title: String?): String =
        title.orEmpty().replaceFirstChar { it.titlecase(Locale.getDefault()) }
}
