/*
 * Stores and reads podcasts, played episodes, the up-next queue, the last played episode and
 * genres, using only the shared `db`. Each write passes a list of column/value pairs or a fixed
 * SQL string to `insert`, `update` or `write`. Those run the statement in a transaction on Room's
 * write executor. Each read is a `flow` over one table: Room re-runs the query when that table
 * changes, and a cursor mapper turns the rows into model objects. Methods that call `super` run
 * the `PodcastDao` interface's own bodies inside `db.withTransaction`, so their several statements
 * commit or roll back together.
 */
package com.garvolor.casts.mediaplayer.database

import android.database.Cursor
import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.query
import androidx.room.withTransaction
import androidx.sqlite.db.SupportSQLiteProgram
import app.games.BiblePodcast
import app.games.EpisodeFavoriteUpdate
import app.games.FollowedPodcast
import app.games.FullPodcast
import app.games.Genre
import app.games.GenreFavoriteUpdate
import app.games.LastPlayedEpisode
import app.games.NewsPodcast
import app.games.PartialPlayedEpisode
import app.games.PartialPodcast
import app.games.PlayedEpisode
import app.games.UpNextEpisode
import kotlinx.coroutines.flow.Flow
import java.util.concurrent.Callable

/**
 * Room's implementation of [PodcastDao] (what room-compiler would generate), written in the form of
 * the other `_Impl` classes of the tree: each write runs in a transaction on Room's executor, each
 * query is a Flow re-run when its table changes, the @Transaction methods run the DAO's own bodies
 * inside one transaction.
 */
class PodcastDao_Impl(private val db: RoomDatabase) : PodcastDao {

    /**
     * If a row with the same id already exists it is left as it was, and no column is overwritten.
     */
    override suspend fun saveFollowedPodcast(task: FollowedPodcast): Long =
        insert("followed_podcasts", "OR IGNORE", followedRow(task))

    /**
     * `fullRow` has no `last_seen`, `followed_date`, `notif`, `primary_genre` or `category`, so a
     * new row gets the column defaults for those, which are null in `followed_podcasts`.
     */
    override suspend fun saveFullFollowedPodcast(task: FullPodcast) {
        insert("followed_podcasts", "OR IGNORE", fullRow(task))
    }

    /**
     * Changes only description, album art and `updated`. The result is 0 when no row has that id.
     */
    override suspend fun updateFollowedPodcastPartial(task: PartialPodcast): Int =
        update("followed_podcasts", "id", partialRow(task))

    /**
     * The follow-specific columns (`last_seen`, `followed_date`, `notif`, genre, category) are not
     * in `fullRow` and keep their stored values.
     */
    override suspend fun updateFollowedPodcastDetails(task: FullPodcast): Int =
        update("followed_podcasts", "id", fullRow(task))

    /**
     * `updated` is a TEXT column, so "newest first" is a string comparison. The list is emitted
     * again on every change to `followed_podcasts`.
     */
    override fun getFollowedPodcasts(): Flow<List<FollowedPodcast>> =
        flow("SELECT * FROM followed_podcasts ORDER BY updated DESC", "followed_podcasts") { list(it, ::followed) }

    /**
     * Emits null while the podcast is not followed, and a value once a row with that id appears.
     */
    override fun getFollowedPodcast(podcastId: String): Flow<FollowedPodcast?> =
        flow("SELECT * FROM followed_podcasts WHERE id = ? LIMIT 1", "followed_podcasts", podcastId) { first(it, ::followed) }

    /**
     * Because `id` is the primary key, the count is 0 or 1.
     */
    override suspend fun deleteFollowedPodcast(podcastId: String): Int =
        write("DELETE FROM followed_podcasts WHERE id = ?", podcastId)

    /**
     * After this, `last_seen` holds the same text as `updated` for that podcast.
     */
    override suspend fun updateFollowedPodcastLastSeen(podcastId: String) {
        write("UPDATE followed_podcasts SET last_seen=updated WHERE id = ?", podcastId)
    }

    /**
     * The whole list is handled in one transaction, so a failure on any podcast rolls back the
     * earlier ones too.
     */
    override suspend fun insertOrUpdatePartialFollowedPodcasts(podcasts: List<FullPodcast>) =
        db.withTransaction { super.insertOrUpdatePartialFollowedPodcasts(podcasts) }

    override suspend fun updateFollowedPodcast(podcast: FollowedPodcast): Boolean =
        db.withTransaction { super.updateFollowedPodcast(podcast) }

    /**
     * `bind` stores the Boolean as 1 or 0, which `followed` reads back as true for any nonzero
     * value.
     */
    override suspend fun setFollowedPodcastNotification(podcastId: String, isNotification: Boolean) {
        write("UPDATE followed_podcasts SET notif=? WHERE id = ?", isNotification, podcastId)
    }

    /**
     * `last_seen` is omitted here, so a newly inserted Bible podcast gets the table default `'0'`.
     */
    override suspend fun saveBiblePodcast(task: FullPodcast) {
        insert("bible_podcasts", "OR IGNORE", fullRow(task))
    }

    override suspend fun updateBiblePodcast(task: FullPodcast): Int = update("bible_podcasts", "id", fullRow(task))

    override suspend fun updatePartialBiblePodcast(task: PartialPodcast): Int =
        update("bible_podcasts", "id", partialRow(task))

    /**
     * The `!!` reads match the NOT NULL columns. A null in `id`, `title` or `feed` would throw
     * while mapping and fail that emission.
     */
    override fun getBiblePodcasts(): Flow<List<BiblePodcast>> =
        flow("SELECT * FROM bible_podcasts ORDER BY updated DESC", "bible_podcasts") { c ->
            list(c) { BiblePodcast(s(c, "id")!!, s(c, "title")!!, s(c, "subtitle"), s(c, "feed")!!, s(c, "icon_uri"),
                s(c, "album_art_uri"), s(c, "updated"), s(c, "last_seen"), s(c, "description")) }
        }

    override suspend fun insertOrUpdatePartialBiblePodcasts(podcasts: List<FullPodcast>) =
        db.withTransaction { super.insertOrUpdatePartialBiblePodcasts(podcasts) }

    /**
     * Runs the same statement as `updateBiblePodcastLastSeen`.
     */
    override suspend fun updateBiblePodcastLastSeenTimestamp(podcastId: String) {
        write("UPDATE bible_podcasts SET last_seen=updated WHERE id = ?", podcastId)
    }

    override suspend fun updateBiblePodcastLastSeen(podcastId: String) {
        write("UPDATE bible_podcasts SET last_seen=updated WHERE id = ?", podcastId)
    }

    /**
     * Higher ids come first, so the entry with the largest id heads the queue.
     */
    override fun getUpNextQueue(): Flow<List<UpNextEpisode>> =
        flow("SELECT * FROM up_next_queue ORDER BY id DESC", "up_next_queue") { c ->
            list(c) { UpNextEpisode(l(c, "id")!!, s(c, "episode_id")!!, s(c, "title"), s(c, "subtitle"), s(c, "description"),
                s(c, "iconuri"), s(c, "album_art_uri"), s(c, "feed")!!, l(c, "pos"), s(c, "updated"), s(c, "last_seen")) }
        }

    /**
     * Reads at most one row. An empty table emits null.
     */
    override fun getLastPlayedEpisode(): Flow<LastPlayedEpisode?> =
        flow("SELECT * FROM last_podcast_episode LIMIT 1", "last_podcast_episode") { c ->
            first(c) { LastPlayedEpisode(s(c, "media_id")!!, s(c, "title"), s(c, "subtitle"), s(c, "media_uri")!!,
                s(c, "icon_uri"), s(c, "parent_id"), l(c, "pos")!!) }
        }

    /**
     * OR REPLACE replaces any row that has the same `media_id`, so saving the same episode again
     * overwrites its position and details.
     */
    override suspend fun insertLastPlayedEpisode(lastPlayedEpisode: LastPlayedEpisode) {
        insert("last_podcast_episode", "OR REPLACE", with(lastPlayedEpisode) {
            listOf("media_id" to mediaId, "title" to title, "subtitle" to subtitle, "media_uri" to mediaUri,
                "icon_uri" to iconUri, "parent_id" to parentId, "pos" to position)
        })
    }

    /**
     * Returns how many rows were removed, 0 when nothing was stored.
     */
    override suspend fun clearLastPlayedEpisode(): Int = write("DELETE FROM last_podcast_episode")

    override suspend fun updateLastPlayedEpisode(lastPlayedEpisode: LastPlayedEpisode) =
        db.withTransaction { super.updateLastPlayedEpisode(lastPlayedEpisode) }

    /**
     * Rows come grouped by `parent_id`. SQLite sorts null parents first.
     */
    override fun getPlayedEpisodes(): Flow<List<PlayedEpisode>> =
        flow("SELECT * FROM played_episodes ORDER BY parent_id", "played_episodes") { list(it, ::played) }

    override fun getPlayedEpisode(episodeId: String): Flow<PlayedEpisode?> =
        flow("SELECT * FROM played_episodes WHERE episode_id = ?", "played_episodes", episodeId) { first(it, ::played) }

    /**
     * OR REPLACE writes every column, including `is_favorite`, over an existing row with the same
     * `episode_id`.
     */
    override suspend fun insertPlayedEpisode(task: PlayedEpisode) {
        insert("played_episodes", "OR REPLACE", with(task) {
            listOf("episode_id" to episodeId, "media_uri" to mediaUri, "pos" to position,
                "is_favorite" to isFavorite, "parent_id" to parentId)
        })
    }

    /**
     * With OR REPLACE, SQLite deletes a conflicting row before inserting. Since `is_favorite` is
     * not in the partial row, a replaced row takes the column default 0.
     */
    override suspend fun insertPlayedEpisodePartial(task: PartialPlayedEpisode) {
        insert("played_episodes", "OR REPLACE", partialEpisodeRow(task))
    }

    /**
     * The SET list also rewrites `episode_id` with its own value, so only `is_favorite` actually
     * changes.
     */
    override suspend fun updatePlayedEpisode(task: EpisodeFavoriteUpdate): Int =
        update("played_episodes", "episode_id", listOf("episode_id" to task.episodeId, "is_favorite" to task.isFavorite))

    override suspend fun updatePlayedEpisodePartial(task: PartialPlayedEpisode): Int =
        update("played_episodes", "episode_id", partialEpisodeRow(task))

    override suspend fun insertOrUpdatePlayedEpisodePartial(task: PartialPlayedEpisode) =
        db.withTransaction { super.insertOrUpdatePlayedEpisodePartial(task) }

    override suspend fun insertOrUpdatePlayedEpisodeFavorite(task: PlayedEpisode) =
        db.withTransaction { super.insertOrUpdatePlayedEpisodeFavorite(task) }

    override suspend fun updateNewsPodcast(task: FullPodcast): Int = update("news_podcasts", "id", fullRow(task))

    override suspend fun updatePartialNewsPodcast(task: PartialPodcast): Int =
        update("news_podcasts", "id", partialRow(task))

    override fun getNewsPodcasts(): Flow<List<NewsPodcast>> =
        flow("SELECT * FROM news_podcasts ORDER BY updated DESC", "news_podcasts") { c ->
            list(c) { NewsPodcast(s(c, "id")!!, s(c, "title")!!, s(c, "subtitle"), s(c, "feed")!!, s(c, "icon_uri"),
                s(c, "album_art_uri"), s(c, "updated"), s(c, "last_seen"), s(c, "description")) }
        }

    override suspend fun saveNewsPodcast(task: FullPodcast) {
        insert("news_podcasts", "OR IGNORE", fullRow(task))
    }

    override suspend fun insertOrUpdatePartialNewsPodcasts(podcasts: List<FullPodcast>) =
        db.withTransaction { super.insertOrUpdatePartialNewsPodcasts(podcasts) }

    /**
     * Only rows with `is_category` 1 are read. With DESC, favorites (1) come first, then 0, then
     * null (SQLite sorts null lowest), each group by `position`. A null `is_favorite` maps to a
     * null flag, not false.
     */
    override fun getCategoryGenres(): Flow<List<Genre>?> =
        flow("SELECT * FROM genre_list WHERE is_category IS 1 ORDER BY is_favorite DESC, position ASC", "genre_list") { c ->
            list(c) { Genre(s(c, "genre_name")!!, l(c, "position")!!.toInt(), l(c, "is_category") == 1L,
                s(c, "drawable_res"), l(c, "is_favorite")?.let { it == 1L }) }
        }

    /**
     * All updates share one transaction, and the result is the number of rows changed. For
     * example, three genres where one name is absent give 2; an empty list gives 0.
     */
    override suspend fun updateGenres(genres: List<GenreFavoriteUpdate>): Int = CoroutinesRoom.execute(db, true, Callable {
        inTransaction {
            genres.sumOf { updateNow("genre_list", "genre_name", listOf("genre_name" to it.name, "is_favorite" to it.isFavorite)) }
        }
    })

    /**
     * `icon_uri` is read with `!!` only here, matching the NOT NULL column of `followed_podcasts`.
     * A `notif` of null stays null, and any other value becomes `!= 0`.
     */
    private fun followed(c: Cursor) = FollowedPodcast(
        s(c, "id")!!, s(c, "title")!!, s(c, "subtitle"), s(c, "feed")!!, s(c, "icon_uri")!!, s(c, "album_art_uri"),
        s(c, "updated"), s(c, "last_seen"), l(c, "followed_date"), l(c, "notif")?.let { it != 0L },
        s(c, "description"), s(c, "primary_genre"), s(c, "category")
    )

    /**
     * Only an `is_favorite` of exactly 1 counts as true; 0 or null give false.
     */
    private fun played(c: Cursor) = PlayedEpisode(
        s(c, "episode_id")!!, s(c, "media_uri")!!, l(c, "pos")!!, l(c, "is_favorite") == 1L, s(c, "parent_id")
    )

    /**
     * The pair order sets both the column list and the bind order in `insert`, and each key must
     * be a column name in the table.
     */
    private fun followedRow(p: FollowedPodcast) = listOf(
        "id" to p.id, "title" to p.title, "subtitle" to p.subtitle, "feed" to p.feed, "icon_uri" to p.iconUri,
        "album_art_uri" to p.albumArtUri, "updated" to p.updated, "last_seen" to p.lastSeen,
        "followed_date" to p.followedDate, "notif" to p.notif, "description" to p.description,
        "primary_genre" to p.primaryGenre, "category" to p.category
    )

    private fun fullRow(p: FullPodcast) = listOf(
        "id" to p.id, "title" to p.title, "subtitle" to p.subtitle, "feed" to p.feed, "icon_uri" to p.iconUri,
        "album_art_uri" to p.albumArtUri, "updated" to p.updated, "description" to p.description
    )

    /**
     * `id` must stay in the row, because `updateNow` finds the WHERE value by that key.
     */
    private fun partialRow(p: PartialPodcast) = listOf(
        "id" to p.id, "description" to p.description, "album_art_uri" to p.albumArtUri, "updated" to p.updated
    )

    /**
     * `is_favorite` is absent, so updates through this row never change the favorite flag.
     */
    private fun partialEpisodeRow(e: PartialPlayedEpisode) = listOf(
        "episode_id" to e.episodeId, "media_uri" to e.mediaUri, "pos" to e.position, "parent_id" to e.parentId
    )

    /** INSERT [conflict] INTO [table] of the row's columns; the new rowid, -1 when ignored. */
    private suspend fun insert(table: String, conflict: String, row: List<Pair<String, Any?>>): Long =
        CoroutinesRoom.execute(db, true, Callable {
            // For example, a row of `id`, `title`, `feed` gives ``INSERT OR IGNORE INTO `t`
            // (`id`,`title`,`feed`) VALUES (?,?,?)``, with one placeholder per pair.
            val sql = "INSERT $conflict INTO `$table` (${row.joinToString(",") { "`${it.first}`" }}) VALUES (${row.joinToString(",") { "?" }})"
            // The statement is compiled on every call and bound in row order. `executeInsert`
            // returns the new rowid.
            inTransaction { db.compileStatement(sql).also { bind(it, row.map { it.second }) }.executeInsert() }
        })

    /** UPDATE OR ABORT [table] by its primary key [key]; the number of rows changed. */
    private suspend fun update(table: String, key: String, row: List<Pair<String, Any?>>): Int =
        CoroutinesRoom.execute(db, true, Callable { inTransaction { updateNow(table, key, row) } })

    /**
     * Opens no transaction of its own: `update` and `updateGenres` call it inside `inTransaction`.
     */
    private fun updateNow(table: String, key: String, row: List<Pair<String, Any?>>): Int {
        // The key column appears in SET as well as WHERE, assigned its own value.
        val sql = "UPDATE OR ABORT `$table` SET ${row.joinToString(",") { "`${it.first}` = ?" }} WHERE `$key` = ?"
        val statement = db.compileStatement(sql)
        // The key's value is appended last for the WHERE placeholder. For example, `partialRow`
        // binds 4 SET values plus `id` as the 5th. A row without the key throws
        // `NoSuchElementException`.
        bind(statement, row.map { it.second } + row.first { it.first == key }.second)
        return statement.executeUpdateDelete()
    }

    /**
     * The `args` are bound to the `?` placeholders in order. The result is the number of rows
     * changed or deleted.
     */
    private suspend fun write(sql: String, vararg args: Any?): Int = CoroutinesRoom.execute(db, true, Callable {
        inTransaction { db.compileStatement(sql).also { bind(it, args.toList()) }.executeUpdateDelete() }
    })

    /**
     * Success is marked only if `block` returns. If it throws, `endTransaction` rolls the work
     * back and the exception propagates.
     */
    private fun <T> inTransaction(block: () -> T): T {
        db.beginTransaction()
        try {
            return block().also { db.setTransactionSuccessful() }
        } finally {
            db.endTransaction()
        }
    }

    /**
     * The query runs outside a transaction. The single table name is what the invalidation tracker
     * watches to re-run it.
     */
    private fun <T> flow(sql: String, table: String, vararg args: Any?, read: (Cursor) -> T): Flow<T> =
        CoroutinesRoom.createFlow(db, false, arrayOf(table), Callable {
            // The query is taken from Room's pool with `args.size` bind slots, and `release` in
            // `finally` returns it even if reading fails.
            val statement = RoomSQLiteQuery.acquire(sql, args.size)
            bind(statement, args.toList())
            try {
                // `use` closes the cursor once `read` has built its result.
                query(db, statement, false, null).use(read)
            } finally {
                statement.release()
            }
        })

    /**
     * Bind indexes are 1-based. Any `Number` is bound as a long, so for example 2.7 would be
     * stored as 2. Any other type fails with `IllegalStateException`.
     */
    private fun bind(statement: SupportSQLiteProgram, args: List<Any?>) = args.forEachIndexed { i, arg ->
        when (arg) {
            null -> statement.bindNull(i + 1)
            is String -> statement.bindString(i + 1, arg)
            is Boolean -> statement.bindLong(i + 1, if (arg) 1L else 0L)
            is Number -> statement.bindLong(i + 1, arg.toLong())
            else -> error("no binding for ${arg.javaClass}")
        }
    }

    /**
     * Sized to the cursor's row count so the list does not grow while filling.
     */
    private fun <T> list(c: Cursor, row: (Cursor) -> T): List<T> = ArrayList<T>(c.count).apply {
        while (c.moveToNext()) add(row(c))
    }

    /**
     * Reads only the first row, and returns null for an empty result.
     */
    private fun <T> first(c: Cursor, row: (Cursor) -> T): T? = if (c.moveToFirst()) row(c) else null

    /**
     * A column missing from the result throws `IllegalArgumentException`. An SQL NULL becomes
     * Kotlin null.
     */
    private fun s(c: Cursor, column: String): String? = c.getColumnIndexOrThrow(column).let { if (c.isNull(it)) null else c.getString(it) }

    private fun l(c: Cursor, column: String): Long? = c.getColumnIndexOrThrow(column).let { if (c.isNull(it)) null else c.getLong(it) }
}
