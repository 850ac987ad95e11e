package com.belmerix.launcher3.search

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import androidx.lifecycle.ViewModel
import app.games.AppLogger
import app.games.SuggestionClient
import com.home.bible.verse.prayer.R

/**
 * The search screen's data: the rows [SearchSuggestionAdapter] shows for a query (search history,
 * installed apps whose name matches, web suggestions), the stored history, and the intents a
 * chosen row starts.
 */
class LauncherSearchViewModel(private val context: Context) : ViewModel() {

    /**
     * History is one newline-joined string. A query containing a newline reads back as several
     * entries.
     */
    private val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    /**
     * Created on the first non-empty query only.
     */
    private val suggestionClient by lazy { SuggestionClient() }

    /**
     * The rows for [constraint]: an empty query lists the whole history; otherwise matching history,
     * then matching apps, then the web suggestions. Runs on the filter's worker thread.
     */
    fun query(constraint: CharSequence?): Cursor {
        // Trimmed, so a query of only spaces counts as empty and lists the history.
        val text = constraint?.toString()?.trim().orEmpty()
        val cursor = MatrixCursor(COLUMNS)
        history().filter { text.isEmpty() || it.contains(text, ignoreCase = true) }
            .forEach { cursor.addRow(arrayOf(cursor.count, TYPE_HISTORY, it, null, null, null)) }
        // An empty query ends here, with no app lookup and no network request.
        if (text.isEmpty()) {
            return cursor
        }
        val pm = context.packageManager
        pm.queryIntentActivities(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), 0)
            .map { it.activityInfo to it.loadLabel(pm).toString() }
            .filter { (_, label) -> label.contains(text, ignoreCase = true) }
            .sortedBy { (_, label) -> label.lowercase() }
            .forEach { (info, label) ->
                cursor.addRow(arrayOf(cursor.count, TYPE_APP, label, info.packageName, info.name, null))
            }
        // A failed suggestion request is only logged. History and app rows are still returned.
        runCatching { suggestionClient.fetchSuggestions(text).suggestions }
            .onFailure { AppLogger.d("query: error loading suggestions, %s", it.message) }
            .getOrDefault(emptyList())
            .forEach { cursor.addRow(arrayOf(cursor.count, TYPE_SUGGESTION, it, null, null, null)) }
        return cursor
    }

    /** Past queries, newest first. */
    fun history(): List<String> =
        prefs.getString(KEY_HISTORY, null)?.split('\n')?.filter { it.isNotEmpty() } ?: emptyList()

    /** Puts [query] first in the history, keeping at most [MAX_HISTORY] entries. */
    fun addToHistory(query: String) {
        // Duplicates are removed before the cut: history [a, b, c] plus b gives [b, a, c]. The
        // 11th entry, the oldest, is dropped.
        saveHistory((listOf(query) + history().filter { it != query }).take(MAX_HISTORY))
    }

    fun removeFromHistory(query: String) {
        saveHistory(history().filter { it != query })
    }

    private fun saveHistory(entries: List<String>) {
        // apply writes asynchronously, but history() called right after already reads the new
        // value from memory.
        prefs.edit().putString(KEY_HISTORY, entries.joinToString("\n")).apply()
    }

    /** The browser intent that shows the web results for [query]. */
    fun webSearchIntent(query: String): Intent =
        Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(R.string.search_web_url, Uri.encode(query))))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

    /** The intent that starts the installed app [component]. */
    fun appIntent(component: ComponentName): Intent =
        Intent(Intent.ACTION_MAIN)
            .addCategory(Intent.CATEGORY_LAUNCHER)
            .setComponent(component)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED)

    companion object {
        const val TYPE_HISTORY = 0
        const val TYPE_SUGGESTION = 2
        const val TYPE_APP = 3
        const val MAX_HISTORY = 10
        private const val PREFS_NAME = "launcher_search"
        private const val KEY_HISTORY = "history"
        // Column order must match every addRow array above; image_url is always null here.
        private val COLUMNS =
            arrayOf("_id", "suggest_type", "suggest_text_1", "package_name", "class_name", "image_url")
    }
}
