/*
 * Runs the SQL of the games table on the Room database. save writes a game through an INSERT OR
 * REPLACE adapter inside a transaction, and recentGames reads the opened games back into Game
 * objects. Both calls block the calling thread and run Room's assertNotSuspendingTransaction check
 * before touching the database.
 */
package app.games

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import com.belmerix.launcher3.games.Game

/**
 * Room's implementation of [GameDao] (what room-compiler would generate), in the form of the
 * other `_Impl` classes of the tree.
 */
class GameDao_Impl(private val db: RoomDatabase) : GameDao {

    private val insertionAdapter = object : EntityInsertionAdapter<Game>(db) {
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `games` (`title`,`category`,`imageUrl`,`url`,`lastOpened`) VALUES (?,?,?,?,?)"

        override fun bind(statement: SupportSQLiteStatement, entity: Game) {
            statement.bindString(1, entity.title)
            // category, imageUrl and url may be null and are then bound as SQL NULL; title and
            // lastOpened are always bound as values.
            entity.category?.let { statement.bindString(2, it) } ?: statement.bindNull(2)
            entity.imageUrl?.let { statement.bindString(3, it) } ?: statement.bindNull(3)
            entity.url?.let { statement.bindString(4, it) } ?: statement.bindNull(4)
            statement.bindLong(5, entity.lastOpened)
        }
    }

    override fun recentGames(): List<Game> {
        // Games never opened keep lastOpened at 0 and are left out; for example, rows with
        // lastOpened 0, 1700 and 1800 give the 1800 game first, then the 1700 one.
        val statement = RoomSQLiteQuery.acquire("SELECT * FROM games WHERE lastOpened > 0 ORDER BY lastOpened DESC", 0)
        db.assertNotSuspendingTransaction()
        try {
            return query(db, statement, false, null).use { cursor ->
                val title = cursor.getColumnIndexOrThrow("title")
                val category = cursor.getColumnIndexOrThrow("category")
                val imageUrl = cursor.getColumnIndexOrThrow("imageUrl")
                val url = cursor.getColumnIndexOrThrow("url")
                val lastOpened = cursor.getColumnIndexOrThrow("lastOpened")
                val result = ArrayList<Game>(cursor.count)
                while (cursor.moveToNext()) {
                    result.add(
                        Game(
                            cursor.getString(title),
                            if (cursor.isNull(category)) null else cursor.getString(category),
                            if (cursor.isNull(imageUrl)) null else cursor.getString(imageUrl),
                            if (cursor.isNull(url)) null else cursor.getString(url),
                            cursor.getLong(lastOpened)
                        )
                    )
                }
                result
            }
        } finally {
            // Released in finally so the pooled query object is returned even when reading the
            // cursor throws.
            statement.release()
        }
    }

    override fun save(game: Game) {
        db.assertNotSuspendingTransaction()
        // If insert throws, setTransactionSuccessful is skipped and endTransaction rolls the write
        // back.
        db.beginTransaction()
        try {
            insertionAdapter.insert(game)
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }
}
