package com.belmerix.launcher3.games

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import app.games.GameRepository
import app.games.Resource
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/** The games list's catalogue, grouped by category in the order the catalogue gives them. */
@HiltViewModel
class GamesViewModel @Inject constructor(repository: GameRepository) : ViewModel() {

    /**
     * Games without a category go together under an empty name. groupBy keeps the order in which
     * categories first appear. Status and message pass through unchanged.
     */
    val categories: LiveData<Resource<Map<String, List<Game>>>> = repository.loadGames().map { result ->
        Resource(result.status, result.data?.games?.groupBy { it.category.orEmpty() }, result.message)
    }
}
