package app.games

import android.net.Uri

/** This string parsed as a Uri, or null when it is blank. */
fun String.toUriOrNull(): Uri? = if (isBlank()) null else Uri.parse(this)
