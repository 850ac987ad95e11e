/*
 * Remembers per tag, in a private SharedPreferences file, whether a tutorial bubble was shown;
 * asking about a tag also marks it shown, and reset or resetAll clear one tag or all.
 */
package com.belmerix.tutorial.bubble.utils

import android.content.Context
import android.content.SharedPreferences

object TutorialBubbleManager {
    private const val PREFS_NAME = "tutorial_bubble_manager"

    @JvmStatic
    fun shouldShowBubble(context: Context, tag: String?): Boolean {
        // Null or empty tags are never stored, so their bubbles always show.
        if (tag.isNullOrEmpty()) {
            return true
        }

        val bubbleWasShown = sharedPreferences(context).getBoolean(tag, false)

        // Querying writes the flag, so a second call for the same tag returns false.
        setBubbleShown(context, tag)

        return !bubbleWasShown
    }

    @JvmStatic
    fun reset(context: Context, tag: String) {
        sharedPreferences(context).edit().remove(tag).apply()
    }

    @JvmStatic
    fun resetAll(context: Context) {
        sharedPreferences(context).edit().clear().apply()
    }

    private fun setBubbleShown(context: Context, tag: String) {
        sharedPreferences(context).edit().putBoolean(tag, true).apply()
    }

    private fun sharedPreferences(context: Context): SharedPreferences {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    }
}
