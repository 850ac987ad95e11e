package app.games

import android.content.Context
import android.util.TypedValue
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat

/**
 * Colours read from the context's theme.
 */
object ThemeAttrs {

    /**
     * If the attribute points to a colour resource, that colour is loaded; otherwise the colour
     * sits directly in the attribute's data.
     */
    @JvmStatic
    @ColorInt
    fun resolveColor(context: Context, @AttrRes attr: Int): Int {
        val value = TypedValue()
        // With resolveRefs true, a chain of attribute references is followed to the final value.
        context.theme.resolveAttribute(attr, value, true)
        // The Boolean result of resolveAttribute is ignored. An attribute the theme lacks gives
        // the untouched TypedValue's fields.
        return if (value.resourceId != 0) ContextCompat.getColor(context, value.resourceId) else value.data
    }

    /**
     * This reads the platform colorAccent attribute, not a library's attribute of the same name.
     */
    @ColorInt
    fun getAccentColor(context: Context): Int = resolveColor(context, android.R.attr.colorAccent)

    /** Toolbars take the theme's primary colour. */
    @ColorInt
    fun getToolbarColor(context: Context): Int = resolveColor(context, android.R.attr.colorPrimary)
}
