/*
 * Wraps Toast.makeText with the short duration, for a text or a string resource; showToast only
 * forwards to the resource overload.
 */
package app.games

import android.content.Context
import android.widget.Toast
import androidx.annotation.StringRes

/**
 * Short toasts from a string or a string resource.
 */
object ToastHelper {

    /**
     * Toast needs a thread with a Looper, so call this from the main thread.
     */
    @JvmStatic
    fun show(context: Context, message: String) =
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()

    @JvmStatic
    fun show(context: Context, @StringRes messageRes: Int) =
        Toast.makeText(context, messageRes, Toast.LENGTH_SHORT).show()

    @JvmStatic
    fun showToast(context: Context, @StringRes messageRes: Int) = show(context, messageRes)
}
