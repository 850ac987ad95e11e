/*
 * Connects the search UI to LauncherSearchViewModel. The suggestion adapter's filter runs
 * viewModel.query on each text change, and the list shows the resulting cursor rows. A TYPE_APP
 * row starts its app. Any other row, or the keyboard's search action, goes to onQuerySelected,
 * which saves the query to history before starting the web search. The starting intent's extras
 * fill the field and set the selection, and each open logs where it came from.
 */
package com.belmerix.launcher3.search

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ListView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.SearchFeedAdapter
import app.games.Analytics
import app.games.AppLogger
import com.belmerix.launcher3.feature.FeatureActivity
import com.belmerix.launcher3.search.feed.SearchFeedFragment
import com.belmerix.spoco.model.SponsoredContentArticle
import com.home.bible.verse.prayer.R

/**
 * The launcher's search screen: a query field over the list of matching history entries, installed
 * apps and web suggestions. Choosing an app starts it; choosing a query opens the web search.
 * Started from the home screen (search bar, double press of home), the toolbar notification,
 * the custom content page and voice search.
 */
class LauncherSearchActivity : FeatureActivity(), SearchSuggestionAdapter.SearchActionListener,
    SearchFeedAdapter.OnArticleClickListener {

    private lateinit var viewModel: LauncherSearchViewModel
    private lateinit var queryView: EditText
    private lateinit var adapter: SearchSuggestionAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_launcher_search)
        val appContext = applicationContext
        // A factory is needed because the view model takes a Context. The application context is
        // passed, so the view model, which can outlive this activity, holds no reference to it.
        viewModel = ViewModelProvider(this, viewModelFactory {
            initializer { LauncherSearchViewModel(appContext) }
        })[LauncherSearchViewModel::class.java]

        adapter = SearchSuggestionAdapter(this, this) { viewModel.query(it) }
        val list = findViewById<ListView>(R.id.search_suggestions)
        // While the adapter has no rows, the list hides and this view shows instead.
        list.emptyView = findViewById(R.id.search_empty_state)
        // The sponsored feed shows under the empty state, while no row matches.
        if (savedInstanceState == null) {
            // The feed is added only on a fresh start; after recreation the fragment manager
            // restores it, and adding it again would give a second feed.
            supportFragmentManager.beginTransaction().add(R.id.search_feed, SearchFeedFragment()).commit()
        }
        list.adapter = adapter
        list.setOnItemClickListener { _, _, position, _ ->
            val row = adapter.getItem(position) as Cursor
            // The item is read as a Cursor and its columns are looked up by name;
            // getColumnIndexOrThrow throws if a column is absent.
            val text = row.getString(row.getColumnIndexOrThrow("suggest_text_1"))
            if (row.getInt(row.getColumnIndexOrThrow("suggest_type")) == LauncherSearchViewModel.TYPE_APP) {
                onAppSelected(ComponentName(row.getString(row.getColumnIndexOrThrow("package_name")),
                    row.getString(row.getColumnIndexOrThrow("class_name"))))
            } else {
                onQuerySelected(text)
            }
        }

        queryView = findViewById(R.id.search_query)
        queryView.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                adapter.filter.filter(s)
            }
        })
        queryView.setOnEditorActionListener { v, actionId, _ ->
            val query = v.text.toString().trim()
            // Only the search action with non-blank text is handled. Other actions, or a blank
            // query, return false so the editor's default behaviour applies.
            if (actionId == EditorInfo.IME_ACTION_SEARCH && query.isNotEmpty()) {
                onQuerySelected(query)
                true
            } else {
                false
            }
        }

        val query = intent.getStringExtra(EXTRA_QUERY).orEmpty()
        queryView.setText(query)
        // Selecting all lets the next keystroke replace the passed query. Otherwise the cursor
        // goes to the end so the user can append.
        if (intent.getBooleanExtra(EXTRA_SELECT_QUERY, false)) {
            queryView.selectAll()
        } else {
            queryView.setSelection(query.length)
        }
        // setText filters only when the text changes; an empty start lists the history.
        if (query.isEmpty()) {
            adapter.filter.filter(query)
        }
        Analytics.logEvent(this, "search_opened", mapOf("from" to (intent.getStringExtra(EXTRA_FROM) ?: "")))
    }

    override fun onQuerySelected(query: String) {
        viewModel.addToHistory(query)
        try {
            startActivity(viewModel.webSearchIntent(query))
        } catch (e: Exception) {
            // If no activity can open the URL, startActivity throws and the error is only logged.
            // The query stays in history because it was saved first.
            AppLogger.e(e, "onQuerySelected: no activity for the web search")
        }
    }

    override fun onQueryRemoved(query: String) {
        viewModel.removeFromHistory(query)
        // Running the filter again with the current text rebuilds the rows, so the removed entry
        // disappears at once.
        adapter.filter.filter(queryView.text)
    }

    override fun onArticleClicked(article: SponsoredContentArticle) {
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(article.link)))
        } catch (e: Exception) {
            AppLogger.e(e, "onArticleClicked: can't open %s", article.link)
        }
    }

    override fun onAppSelected(component: ComponentName) {
        try {
            startActivity(viewModel.appIntent(component))
        } catch (e: Exception) {
            AppLogger.e(e, "onAppSelected: can't start %s", component)
        }
    }

    companion object {
        const val EXTRA_QUERY = "query"
        const val EXTRA_SELECT_QUERY = "select_query"
        const val EXTRA_FROM = "from"

        @JvmStatic
        fun start(context: Context, query: String?, selectQuery: Boolean, from: String) {
            // A null query is stored as a null extra, which onCreate reads back as an empty field
            // through orEmpty.
            context.startActivity(
                Intent(context, LauncherSearchActivity::class.java)
                    .putExtra(EXTRA_QUERY, query)
                    .putExtra(EXTRA_SELECT_QUERY, selectQuery)
                    .putExtra(EXTRA_FROM, from)
            )
        }

        /** Voice search's name for [start]. */
        @JvmStatic
        fun startSearch(context: Context, query: String?, selectQuery: Boolean, from: String) =
            start(context, query, selectQuery, from)
    }
}
