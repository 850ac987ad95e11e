package shared

import android.app.Activity
import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.home.bible.verse.prayer.R

/**
 * A one-time question shown on Back (stored under [key]): stay, or leave the screen.
 */
class BackPressPrompt(private val activity: Activity, private val key: String) {

    /** True when the prompt was shown now (it takes this Back press); false once it was shown. */
    fun tryShow(): Boolean {
        val prefs = activity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        // Already shown once under this key, so Back proceeds as usual.
        if (prefs.getBoolean(key, false)) return false
        // Marked before the dialog appears, so the prompt counts as shown even if it is dismissed
        // without a choice.
        prefs.edit().putBoolean(key, true).apply()
        // Stay has no listener and only closes the dialog; Leave finishes the activity.
        AlertDialog.Builder(activity)
            .setMessage(R.string.back_prompt_message)
            .setPositiveButton(R.string.back_prompt_stay, null)
            .setNegativeButton(R.string.back_prompt_leave) { _, _ -> activity.finish() }
            .show()
        return true
    }

    companion object {
        private const val PREFS_NAME = "back_press_prompts"
    }
}
