/*
 * Lets the user search for a place and hands the chosen one back to the calling activity. Each
 * edit to the search field is trimmed and lowercased. A query of three or more characters reaches
 * the view model through a shared runnable after 300 ms without further typing, while a shorter
 * one clears the list. Suggestions from the view model fill the adapter, or an error is logged.
 * Tapping a suggestion finishes with RESULT_OK; any other exit keeps the RESULT_CANCELED set at
 * the start of onCreate.
 */
package com.belmerix.launcher3.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import androidx.activity.viewModels
import androidx.recyclerview.widget.RecyclerView
import app.games.AppLogger
import app.games.OnItemClickListener as ItemClickListener
import app.games.PlacesAdapter
import com.belmerix.launcher3.R
import com.belmerix.launcher3.util.FirebaseBaseActivity
import com.belmerix.launcher3.geolocation.LocationResult
import dagger.hilt.android.AndroidEntryPoint
import java.util.Locale

@AndroidEntryPoint
class PlacesOverlayActivity : Hilt_PlacesOverlayActivity(), ItemClickListener<LocationResult> {
    /**
     * The viewModels() delegate scopes this to the activity, so it and its suggestions survive
     * configuration changes.
     */
    private val viewModel: LocationSelectViewModel by viewModels()
    private var adapter: PlacesAdapter? = null
    private var searchInput: EditText? = null
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * One shared instance, so each keystroke can remove the pending search before posting a new
     * one.
     */
    private val searchRunnable = SearchRunnable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set first so that leaving by back or the home view reports a cancelled result; only
        // onItemClick replaces it.
        setResult(Activity.RESULT_CANCELED)
        adapter = PlacesAdapter(context = this, itemClickListener = this).also {
            // Only the whole-set onChanged callback is overridden, so the empty view is toggled
            // only on full data-set notifications.
            it.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
                override fun onChanged() {
                    findViewById<View>(android.R.id.empty)?.visibility =
                        if (it.itemCount == 0) View.VISIBLE else View.GONE
                }
            })
        }
        setContentView(R.layout.activity_places_overlay)
        findViewById<View>(android.R.id.home)?.setOnClickListener { view -> onBackClicked(view) }
        // Focus is requested so the user can type at once.
        searchInput = findViewById<EditText?>(R.id.search_input)?.apply {
            addTextChangedListener(QueryTextWatcher(this, this@PlacesOverlayActivity))
            requestFocus()
        }
        findViewById<RecyclerView?>(R.id.recycler_view)?.adapter = adapter

        // Observing with the activity as owner delivers results only while it is started.
        viewModel.suggestions.observe(this) { result ->
            result.getOrNull()?.let { places ->
                adapter?.setItems(places)
            } ?: run {
                // A result with neither places nor an exception gets a placeholder, so the log
                // line still has a message.
                val exception = result.exceptionOrNull() ?: RuntimeException("autocomplete error")
                AppLogger.instance.error("onCreate: error. %s", exception.message)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        mainHandler.removeCallbacks(searchRunnable)
    }

    private fun onBackClicked(view: View) {
        finish()
    }

    override fun onItemClick(view: View, item: LocationResult, position: Int) {
        // Callers must read the item with the same "location_result" key.
        setResult(Activity.RESULT_OK, Intent().putExtra("location_result", item))
        finish()
    }

    /**
     * Holds only the latest query; setQuery overwrites it, so run sends whatever was set last.
     */
    inner class SearchRunnable : Runnable {
        private var query: String? = null

        fun setQuery(query: String) {
            this.query = query
        }

        override fun run() {
            // Does nothing if run fires before any query has been set.
            query?.let { findQuery ->
                viewModel.setQuery(findQuery)
            }
        }
    }

    private class QueryTextWatcher(
        private val text: EditText,
        private val activity: PlacesOverlayActivity,
    ) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, before: Int, count: Int) = Unit

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            // Cancels the previously posted lookup, so each keystroke restarts the 300 ms wait.
            text.handler.removeCallbacks(activity.searchRunnable)
            // Example: " Paris " becomes "paris" (5 characters, searched), while " Pa" becomes
            // "pa" (2 characters, list cleared).
            val query = s.toString().trim().lowercase(locale = Locale.getDefault())
            if (query.length >= 3) {
                // Debounce the lookup so it only runs once typing pauses
                activity.searchRunnable.setQuery(query)
                text.handler.postDelayed(
                    activity.searchRunnable, 300
                )
            } else {
                // Short queries clear the list directly without going through the view model; the
                // pending lookup was already removed above.
                activity.adapter?.setItems(emptyList())
            }
        }

        override fun afterTextChanged(s: Editable) = Unit
    }

    companion object
}
