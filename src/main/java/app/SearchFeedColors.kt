package app

import android.content.Context
import app.games.ThemeAttrs
import com.belmerix.launcher3.settings.Settings

/** The theme's accent colour (the search feed's refresh spinner). */
fun accent(context: Context): Int = ThemeAttrs.getAccentColor(context)

/** The theme's window background colour (behind the refresh spinner). */
fun background(context: Context): Int = ThemeAttrs.resolveColor(context, android.R.attr.colorBackground)

/** The launcher's preference store. */
fun getStore(context: Context): Settings = Settings.getInstance(context)
