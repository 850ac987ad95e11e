/*
 * Tests the games catalogue from GamesServer through GameRepository and GamesViewModel to
 * GameCategoriesAdapter. Favorites live in an in-memory Room database built fresh for each test
 * and closed after it. loadCategories observes the view model and polls until a non-LOADING
 * resource arrives, while favorites waits on the repository callback with a latch. The server is
 * shared through a lazy companion because the games client keeps its first base URL. setUp turns
 * load failures off again, since one test turns them on.
 */
package com.belmerix.launcher3.games

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.View.MeasureSpec
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.os.Looper
import androidx.room.Room
import org.robolectric.RuntimeEnvironment
import app.games.Analytics
import app.games.BaseUrls
import app.games.GameRepository
import app.games.Resource
import com.belmerix.launcher3.vo.Status
import org.junit.After
import org.junit.Assert.assertEquals
import com.belmerix.utilities.reporting.FirebaseRequests
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.games.GamesServer
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class GamesTest {

    companion object {
        // One server for the class: the games client keeps its first base URL.
        val server by lazy { GamesServer() }
    }

    private lateinit var database: GamesDatabase
    private lateinit var repository: GameRepository

    @Before
    fun setUp() {
        System.setProperty(BaseUrls.PROPERTY, server.url())
        FirebaseRequests.initialize("app", "1.0", "impl", "product")
        server.failLoads(false)
        val context = RuntimeEnvironment.getApplication()
        // In-memory, so games opened in one test never show up as favorites in the next.
        database = Room.inMemoryDatabaseBuilder(context, GamesDatabase::class.java).build()
        repository = GameRepository(context, Analytics, database.gameDao())
    }

    @After
    fun tearDown() {
        database.close()
    }

    private fun loadCategories(): Resource<Map<String, List<Game>>> {
        val live = GamesViewModel(repository).categories
        var last: Resource<Map<String, List<Game>>>? = null
        live.observeForever { last = it }
        val deadline = System.currentTimeMillis() + 5000
        // Loops while nothing or only LOADING has been seen, for at most five seconds. On timeout
        // it returns the last value, and if none came, last!! throws.
        while ((last == null || last!!.status == Status.LOADING) && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        return last!!
    }

    private fun favorites(): List<Game> {
        val latch = CountDownLatch(1)
        var result: List<Game> = emptyList()
        // The callback may arrive on another thread, so the latch waits up to five seconds; on
        // timeout the result stays the empty list.
        repository.loadFavorites { result = it; latch.countDown() }
        latch.await(5, TimeUnit.SECONDS)
        return result
    }

    @Test
    fun catalogueLoadsIntoCategoriesInTheCataloguesOrder() {
        val result = loadCategories()
        assertEquals(Status.SUCCESS, result.status)
        // The map's key order must follow the catalogue's category order, so the map has to keep
        // insertion order.
        assertEquals(listOf("Quiz", "Puzzle", "Kids"), result.data!!.keys.toList())
        assertEquals(listOf("Bible Quiz", "Who Said It?", "Parables Trivia"), result.data!!["Quiz"]!!.map { it.title })
        assertEquals(server.url() + "catalog.example/games/quiz.html", result.data!!["Quiz"]!!.first().url)
    }

    @Test
    fun failedLoadGivesTheErrorState() {
        server.failLoads(true)
        val result = loadCategories()
        assertEquals(Status.ERROR, result.status)
        assertEquals(null, result.data)
    }

    @Test
    fun openedGamesAreFavoritesLastOpenedFirst() {
        assertEquals(emptyList<Game>(), favorites())
        // Flattening follows category order, so with three Quiz games first, games[3] is the first
        // Puzzle game.
        val games = loadCategories().data!!.values.flatten()
        repository.markOpened(games[0], "main")
        // The 5 ms pause gives the second open a later lastOpened, so the expected order games[3],
        // then games[0], is strict.
        Thread.sleep(5)
        repository.markOpened(games[3], "category")

        val favorites = favorites()
        assertEquals(listOf(games[3].title, games[0].title), favorites.map { it.title })
        assertEquals(true, favorites.all { it.lastOpened > 0 })
    }

    @Test
    fun aCategoryRowShowsItsGamesAndOpensTheCategory() {
        val categories = loadCategories().data!!
        var opened: Pair<String, List<Game>>? = null
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val adapter = GameCategoriesAdapter(activity, object : GameCategoriesAdapter.CategoryListener {
            override fun onCategoryClick(title: String, games: List<Game>) {
                opened = title to games
            }

            override fun onItemClick(view: View, item: Game, position: Int) {}
        })
        val list = RecyclerView(activity).also {
            it.layoutManager = LinearLayoutManager(activity)
            it.adapter = adapter
        }
        activity.setContentView(list)
        adapter.setItems(categories.entries.toList())
        // Measuring and laying out at 1080 by 1920 makes the list bind rows, so the holder at
        // position 1 exists.
        list.measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(1920, MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        shadowOf(Looper.getMainLooper()).idle()

        val row = list.findViewHolderForAdapterPosition(1) as GameCategoriesAdapter.CategoryViewHolder
        assertEquals("Puzzle", row.title.text.toString())
        assertEquals(3, row.recyclerView.adapter!!.itemCount)
        // viewMore must report the row's title together with the same game list the map holds for
        // it.
        row.viewMore.performClick()
        assertEquals("Puzzle" to categories["Puzzle"], opened)
    }
}
