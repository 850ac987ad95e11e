package app.games

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.belmerix.launcher3.games.Game

/** The opened games of [com.belmerix.launcher3.games.GamesDatabase]. */
@Dao
interface GameDao {
    /** The games opened at least once, last opened first. */
    @Query("SELECT * FROM games WHERE lastOpened > 0 ORDER BY lastOpened DESC")
    fun recentGames(): List<Game>

    /**
     * A game whose primary key is already stored replaces that row, which updates lastOpened.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun save(game: Game)
}
