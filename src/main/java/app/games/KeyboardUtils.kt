package app.games

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

/**
 * Soft keyboard helpers for text fields.
 */
object KeyboardUtils {

    fun showKeyboard(view: View) {
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // SHOW_IMPLICIT only asks for the keyboard. The view normally needs focus for it to
        // appear.
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    /** Runs [action] once the field is attached to its window (posted, so right away if it is). */
    fun EditText.attachFocusAction(action: () -> Unit) {
        // Posted to the view's queue, so the action runs on the main thread after the current
        // work.
        post(action)
    }
}
