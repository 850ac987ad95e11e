/*
 * Shows one category's games in a sortable list with native ads mixed in. The list and category
 * come from saved state first, otherwise from the launching intent, and the activity finishes if
 * either is missing. A spinner selection sorts a copy of the list into GamesAdapter, which
 * MaxRecyclerAdapterLazy wraps to place ads. setupSortSpinner rebuilds the spinner entries
 * whenever the list changes. Tapping a game opens GameStartActivity, and Favorites reloads from
 * the repository on each resume after the first.
 */
package com.belmerix.launcher3.games

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belmerix.ads.ui.adapter.MaxRecyclerAdapterLazy
import com.belmerix.ads.ui.binding.MaxNativeAdViewBindings
import dagger.hilt.android.AndroidEntryPoint
import java.util.Collections
import javax.inject.Inject
import app.games.Analytics
import app.games.AppLogger
import app.games.DimenUtil
import app.games.GameRepository
import app.games.GamesAdapter
import app.games.InsetsDecoration as InsetItemDecoration
import app.games.SpacingItemDecoration
import com.belmerix.launcher3.R

/**
 * The activity itself is the item-click callback handed to GamesAdapter; see invoke.
 */
@AndroidEntryPoint
class GamesCategoryActivity :
    GamesCategoryActivityHiltBase(),
    (View?, Game, Int) -> Unit {

    @Inject
    lateinit var gamesRepository: GameRepository

    private var titleView: TextView? = null
    private var sortSpinner: Spinner? = null
    private var emptyView: TextView? = null
    private var recyclerView: RecyclerView? = null

    private var games: List<Game>? = null
    private var from: String? = null
    private var category: String? = null
    private var selectedGame: Game? = null

    /**
     * Case-insensitive title order; titleDescComparator swaps the arguments to reverse it.
     */
    private val titleAscComparator = Comparator<Game> { game1, game2 ->
        String.CASE_INSENSITIVE_ORDER.compare(game1.title, game2.title)
    }
    private val titleDescComparator = Comparator<Game> { game1, game2 ->
        String.CASE_INSENSITIVE_ORDER.compare(game2.title, game1.title)
    }
    /**
     * Swapped arguments put larger lastOpened values first, so the most recently opened game
     * leads.
     */
    private val lastOpenedComparator = Comparator<Game> { game1, game2 ->
        game2.lastOpened.compareTo(game1.lastOpened)
    }
    private val categoriesKey = "games_categories"

    /**
     * The sort handler and the ad wrapper both reach this through getAdapter, so they share one
     * instance.
     */
    private val adapter: Lazy<GamesAdapter> = lazy { GamesAdapter(this, this) }

    /**
     * First read in onCreate after the content view is set; AdPlacerConfigurer supplies the ad
     * positions.
     */
    private val adLazy = MaxRecyclerAdapterLazy(
        { this },
        { getAdapter() },
        { loadNativeCategoryLabel() },
        { categoriesKey },
        MaxNativeAdViewBindings.Medium().build(),
        AdPlacerConfigurer,
    )

    private fun getAdapter(): GamesAdapter {
        return adapter.value
    }

    /**
     * Stays true until the first onResume ends, so the resume right after onCreate skips the
     * Favorites reload.
     */
    private var skipLoad = true

    override fun onBackPressed() {
        // Back relaunches the games list only when this screen was opened from the main screen.
        if("main" == from) {
            startActivity(Intent(this, GamesListActivity::class.java))
        }

        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layoutResourceIdB)

        // Saved state takes priority, so a recreated activity keeps the list it last held,
        // including reloaded favorites.
        games = savedInstanceState?.getParcelableArrayList<Game>("games")
            ?: intent?.getParcelableArrayListExtra<Game>("games")

        if (games == null) {
            AppLogger.warn("onCreate: invalid games list")
            finish()
            return
        }

        category = savedInstanceState?.getString("game_category")
            ?: intent?.getStringExtra("game_category")

        if (category == null) {
            AppLogger.warn("onCreate: invalid category")
            finish()
            return
        }

        // The open event is logged only when from is read from the intent, so a restore does not
        // count as a new open.
        from = savedInstanceState?.getString("from")
            ?: intent?.getStringExtra("from").also {
                if (it != null) {
                    Analytics.logEvent(this, "game_category_opened", mapOf("from" to it, "category" to (category ?: "")))
                }
            }

        findViewById<View>(R.id.resourceIdA).setOnClickListener(::onNavigationClicked)
        titleView = findViewById(R.id.resourceIdB)
        // Trim category title
        titleView?.text = category?.trim()

        sortSpinner = findViewById(R.id.resourceIdN)
        sortSpinner?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parentSpinner: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Sorting works on a copy. Positions 0, 1 and 2 match A-Z, Z-A and the Recent
                // entry that only Recents adds.
                games?.let { gameList ->
                    val sortedList = gameList.toMutableList()
                    when (position) {
                        0 -> {
                            Collections.sort(sortedList, titleAscComparator)
                            getAdapter().setItems(sortedList)
                        }
                        1 -> {
                            Collections.sort(sortedList, titleDescComparator)
                            getAdapter().setItems(sortedList)
                        }
                        2 -> {
                            Collections.sort(sortedList, lastOpenedComparator)
                            getAdapter().setItems(sortedList)
                        }
                    }
                }
            }

            override fun onNothingSelected(parentSpinner: AdapterView<*>?) {
            }
        }

        emptyView = findViewById(R.id.resourceIdI)

        recyclerView = findViewById(R.id.recycler_view)
        // Spacing applies to every item. The inset decoration is told to apply insets only where
        // the ad placer reports an ad position.
        recyclerView?.addItemDecoration(SpacingItemDecoration(DimenUtil.dpToPx(8)))
        recyclerView?.addItemDecoration(object : InsetItemDecoration(DimenUtil.dp(8)) {
            override fun applyInsets(position: Int): Boolean {
                return adLazy.value.adPlacer.isAdPosition(position)
            }
        })
        // This first read builds the ad wrapper and starts loading ads. Items reach the adapter
        // through the spinner's selection callback, not here.
        recyclerView?.adapter = adLazy.value.apply { loadAds() }
        setupSortSpinner()
    }

    override fun onDestroy() {
        // Skips building the wrapper just to destroy it when onCreate finished early for missing
        // extras.
        if (adLazy.isInitialized()) {
            adLazy.value.destroy()
        }
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        val newGames: ArrayList<Game>? = intent.getParcelableArrayListExtra("games")
        val newCategory: String? = intent.getStringExtra("game_category")
        // Only a different category replaces the list; an intent for the current category keeps
        // the list and sort.
        if (newGames != null && category != newCategory) {
            games = newGames
            category = newCategory
            setupSortSpinner()
            titleView?.text = newCategory
            getAdapter().setItems(newGames)
        }
    }

    override fun onResume() {
        super.onResume()
        // For Favorites, this toggles the list and empty views, then reloads from the repository
        // unless this is the first resume.
        val isFavorite = "Favorites" == category
        if (isFavorite) {
            val localFavorites = games
            if (localFavorites?.isEmpty() == true) {
                recyclerView?.visibility = View.GONE
                emptyView?.visibility = View.VISIBLE
            } else {
                emptyView?.visibility = View.GONE
                recyclerView?.visibility = View.VISIBLE
            }

            if (!skipLoad) {
                gamesRepository.loadFavorites(::onGamesUpdated)
            }
        }

        // Runs for every category: with 0 games the empty view shows, with 1 or more it hides. The
        // list's visibility is not changed here.
        if (emptyView != null) {
            emptyView?.visibility = if (games?.isNotEmpty() == true) {
                View.GONE
            } else {
                View.VISIBLE
            }
        }
        skipLoad = false
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The list is copied into an ArrayList because putParcelableArrayList accepts only that
        // type.
        outState.putParcelableArrayList("games", games?.let { ArrayList(it) })
        outState.putString("game_category", category)
        outState.putString("from", from)
    }

    /**
     * Builds a fresh entry list on each call, so Recent, appended by applyRecentsState, appears at
     * most once.
     */
    private fun setupSortSpinner() {
        val spinnerArray: MutableList<String> = ArrayList()
        spinnerArray.add("A-Z ")
        spinnerArray.add("Z-A ")
        val adapter: ArrayAdapter<String> = ArrayAdapter<String>(
            this, R.layout.layoutResourceIdG, spinnerArray
        )

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        sortSpinner?.run {
            setAdapter(adapter)
        }

        applyRecentsState(spinnerArray)
    }

    private fun onNavigationClicked(view: View) = onBackPressed()

    private fun openGameStart() {
        val intent = Intent(this, GameStartActivity::class.java)
        intent.putExtra("from", "category")
        intent.putExtra("game_item", selectedGame)
        startActivity(intent)
    }

    /**
     * The repository callback may run off the main thread, so the views are updated through
     * runOnUiThread.
     */
    private fun onGamesUpdated(games: ArrayList<Game>) {
        runOnUiThread {
            onGamesLoaded(games)
        }
    }

    private fun onGamesLoaded(games: ArrayList<Game>) {
        // The new list is stored before setupSortSpinner, so applyRecentsState checks emptiness
        // against it.
        this.games = games
        setupSortSpinner()
        getAdapter().setItems(games)

        // Hides the list when empty and shows it otherwise.
        if (this.games?.isEmpty() == true) {
            recyclerView?.visibility = View.GONE
            emptyView?.visibility = View.VISIBLE
        } else {
            emptyView?.visibility = View.GONE
            recyclerView?.visibility = View.VISIBLE
        }
    }

    private fun applyRecentsState(spinnerArray: MutableList<String>) {
        // For Recents, the list grows to 3 entries and setSelection(2) picks Recent, which matches
        // the lastOpened sort case. An empty list also gets a Recents message.
        if (category == "Recents") {
            spinnerArray.add("Recent ")
            sortSpinner?.setSelection(spinnerArray.size - 1)

            if (games?.isEmpty() == true) {
                emptyView?.text = "No games have been played recently!"
                emptyView?.visibility = View.VISIBLE
            }
        }
    }

    override fun invoke(item: View?, game: Game, index: Int) {
        // Set first because openGameStart puts selectedGame into the intent.
        selectedGame = game
        openGameStart()
    }

    private fun loadNativeCategoryLabel(): String {
        return getString(R.string.native_games_category)
    }
}
