/*
 * Builds the games list from two sources. The catalogue, grouped by category, arrives through
 * GamesViewModel's LiveData; the opened games come from GameRepository.loadFavorites on each
 * resume. Each source writes its own field and then calls showRows, which rebuilds every row from
 * both fields, so whichever arrives last still shows both. Taps go back through the
 * CategoryListener callbacks, which start the category or game screen with the extras those
 * screens read.
 */
package com.belmerix.launcher3.games

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.recyclerview.widget.RecyclerView
import app.games.GameRepository
import app.games.Resource
import com.belmerix.launcher3.vo.Status
import com.belmerix.launcher3.R
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * The games screen (a feature screen with the drawer): the catalogue in one row per category,
 * with the opened games first as "Favorites". A row's title opens [GamesCategoryActivity], a game
 * [GameStartActivity].
 */
@AndroidEntryPoint
class GamesListActivity : GamesListActivityHiltBase(), GameCategoriesAdapter.CategoryListener {

    @Inject
    lateinit var gameRepository: GameRepository

    private val viewModel by viewModels<GamesViewModel>()

    /**
     * Created on first access in onCreate, with this activity as both context and click listener.
     */
    private val adapter by lazy { GameCategoriesAdapter(this, this) }
    private var progressBar: View? = null
    private var errorText: TextView? = null

    private var categories: Map<String, List<Game>> = emptyMap()
    private var favorites: List<Game> = emptyList()

    override fun getScreenName(): String = "games_list"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.games_activity_list)
        progressBar = findViewById(R.id.progress_bar)
        errorText = findViewById(R.id.empty_text)
        findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter
        viewModel.categories.observe(this, ::onCategories)
    }

    override fun onResume() {
        super.onResume()
        // Games opened from here come back as favorites.
        gameRepository.loadFavorites { games -> runOnUiThread { favorites = games; showRows() } }
    }

    private fun onCategories(result: Resource<Map<String, List<Game>>>) {
        // LOADING shows the spinner and ERROR shows the text, but the catalogue is replaced by
        // whatever data came with the result. Null data leaves only the favorites row.
        progressBar?.visibility = if (result.status == Status.LOADING) View.VISIBLE else View.GONE
        errorText?.visibility = if (result.status == Status.ERROR) View.VISIBLE else View.GONE
        categories = result.data ?: emptyMap()
        showRows()
    }

    private fun showRows() {
        // Insertion order sets the row order. With favorites [A] and categories {Puzzle: [B],
        // Action: [C]}, the rows are Favorites, Puzzle, Action. With no favorites, that row is
        // left out. A catalogue category named "Favorites" would replace it, because putAll
        // overwrites equal keys.
        val rows = LinkedHashMap<String, List<Game>>()
        if (favorites.isNotEmpty()) rows[FAVORITES] = favorites
        rows.putAll(categories)
        adapter.setItems(rows.entries.toList())
    }

    override fun onItemClick(view: View, item: Game, position: Int) {
        startActivity(
            Intent(this, GameStartActivity::class.java)
                .putExtra("from", "main")
                .putExtra("game_item", item)
        )
    }

    override fun onCategoryClick(title: String, games: List<Game>) {
        // The whole list is passed as parcels. It is copied into an ArrayList because
        // putParcelableArrayListExtra takes only that type.
        startActivity(
            Intent(this, GamesCategoryActivity::class.java)
                .putParcelableArrayListExtra("games", ArrayList(games))
                .putExtra("game_category", title)
                .putExtra("from", "main")
        )
    }

    private companion object {
        const val FAVORITES = "Favorites"
    }
}
