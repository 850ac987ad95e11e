package app.games

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import com.belmerix.launcher3.games.Game
import com.belmerix.launcher3.games.GamesModelResponse
import java.util.concurrent.Executor
import java.util.concurrent.Executors

/**
 * The games' data: the catalogue from [GamesApi] and the opened games (favorites, last opened
 * first) in the [GameDao]. Database work runs in order on one background thread.
 */
class GameRepository(
    private val context: Context,
    private val analytics: Analytics,
    private val gameDao: GameDao,
) {

    /** The catalogue: loading, then its games or the error message. */
    fun loadGames(): LiveData<Resource<GamesModelResponse>> =
        GamesApi.getService(context).getGamesData().map { response ->
            when (response) {
                is ApiSuccessResponse -> Resource.success(response.body)
                is ApiErrorResponse -> Resource.error(response.errorMessage, null)
                is ApiEmptyResponse -> Resource.error("empty response", null)
            }
        }

    /** Calls [callback] on the background thread with the opened games, last opened first. */
    fun loadFavorites(callback: (ArrayList<Game>) -> Unit) {
        // The DAO list is copied into a new ArrayList before it reaches callback.
        executor.execute { callback(ArrayList(gameDao.recentGames())) }
    }

    /** Records [game] as opened now, so that it leads the favorites. */
    fun markOpened(game: Game, from: String?) {
        // Set on the caller's object too, so the caller sees the new time at once.
        game.lastOpened = System.currentTimeMillis()
        analytics.logEvent(context, "game_opened", mapOf("title" to game.title, "from" to (from ?: "")))
        // The queued save gets a copy taken now, so later changes to game do not reach it.
        val saved = game.copy()
        executor.execute { gameDao.save(saved) }
    }

    private companion object {
        /**
         * Shared by all repositories. One thread keeps saves and reads in call order, so a load
         * after markOpened sees the save.
         */
        val executor: Executor = Executors.newSingleThreadExecutor()
    }
}
