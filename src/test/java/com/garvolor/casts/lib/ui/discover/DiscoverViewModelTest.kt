/*
 * Builds a DiscoverViewModel through its factory, with a repository over PodcastDatabase's dao and
 * a connection whose service cannot be bound. The test then calls initializeGenreSelection and
 * polls the discoverItems LiveData until a genre item arrives. It checks that the item holds 19
 * genres and that the first is News, selected.
 */
package com.garvolor.casts.lib.ui.discover

import android.content.ComponentName
import android.os.Looper
import app.games.PodcastApi
import com.garvolor.casts.mediaplayer.PodcastService
import com.garvolor.casts.mediaplayer.common.PodcastServiceConnection
import com.garvolor.casts.mediaplayer.database.PodcastDatabase
import com.garvolor.casts.mediaplayer.database.PodcastRepository
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import shared.DiscoverItem
import shared.GenreSelectionAdapter

@RunWith(RobolectricTestRunner::class)
class DiscoverViewModelTest {

    @Test
    fun discoverListsTheGenresOfTheDatabaseWithTheFirstSelected() {
        val context = RuntimeEnvironment.getApplication()
        val repository = PodcastRepository(
            PodcastDatabase.getDatabase(context).podcastDao(),
            Retrofit.Builder().baseUrl("http://127.0.0.1/").build().create(PodcastApi::class.java),
            context.getSharedPreferences("casts", 0)
        )
        // No service answers: the genres come from the database alone.
        val service = ComponentName(context, PodcastService::class.java)
        shadowOf(context).declareComponentUnbindable(service)
        val connection = PodcastServiceConnection(context, service)
        val viewModel = DiscoverViewModel.ViewModelFactory(connection, repository).create(DiscoverViewModel::class.java)
        var items: List<DiscoverItem> = emptyList()
        // observeForever keeps the observer active without a lifecycle, so items holds the latest
        // emitted list.
        viewModel.discoverItems.observeForever { items = it }

        viewModel.initializeGenreSelection()
        // return@repeat ends only the current pass: once a genre item is present, later passes
        // just idle the looper without sleeping, so real waiting is at most 100 × 50 ms = 5 s.
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (items.any { it.viewType == 2 }) return@repeat
            Thread.sleep(50)
        }
        @Suppress("UNCHECKED_CAST")
        val genres = items.first { it.viewType == 2 }.data as List<GenreSelectionAdapter.GenreSelection>
        assertEquals(19, genres.size)
        assertEquals(GenreSelectionAdapter.GenreSelection("News", true), genres[0])
    }
}
