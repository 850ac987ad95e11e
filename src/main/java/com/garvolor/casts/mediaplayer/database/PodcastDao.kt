/*
 * Room data access for followed, bible and news podcast tables, the up-next queue, the last-played
 * episode, played episodes and genres, with reads returned as Flow and writes as suspend
 * functions. Room re-emits each Flow query when a table it reads from changes. Partial writes use
 * update-then-insert inside a transaction: an update by primary key runs first, and an insert
 * happens only when no row matched. This keeps columns that the partial type does not carry.
 * IGNORE inserts skip a row whose key already exists, while REPLACE inserts overwrite it.
 */
package com.garvolor.casts.mediaplayer.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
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

@Dao
interface PodcastDao {

    /**
     * With IGNORE, Room returns the new rowid, or -1 when a row with the same key already exists
     * and nothing is written.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun saveFollowedPodcast(task: FollowedPodcast): Long

    /** update fails > insert full podcast */
    @Insert(entity = FollowedPodcast::class, onConflict = OnConflictStrategy.IGNORE)
    suspend fun saveFullFollowedPodcast(task: FullPodcast)

    /**
     * Writes only the columns present in PartialPodcast to the row matched by primary key, and
     * returns the count of matched rows (0 when the podcast is absent).
     */
    @Update(entity = FollowedPodcast::class)
    suspend fun updateFollowedPodcastPartial(task: PartialPodcast): Int

    @Update(entity = FollowedPodcast::class)
    suspend fun updateFollowedPodcastDetails(task: FullPodcast): Int

    @Query("SELECT * FROM followed_podcasts ORDER BY updated DESC")
    fun getFollowedPodcasts(): Flow<List<FollowedPodcast>>

    @Query("SELECT * FROM followed_podcasts WHERE id = :podcastId LIMIT 1")
    fun getFollowedPodcast(podcastId: String): Flow<FollowedPodcast?>

    @Query("DELETE FROM followed_podcasts WHERE id = :podcastId")
    suspend fun deleteFollowedPodcast(podcastId: String): Int

    /**
     * Copies the row's current updated value into last_seen. Nothing changes when the id is not
     * present.
     */
    @Query("UPDATE followed_podcasts SET last_seen=updated WHERE id = :podcastId")
    suspend fun updateFollowedPodcastLastSeen(podcastId: String)

    @Transaction
    suspend fun insertOrUpdatePartialFollowedPodcasts(podcasts: List<FullPodcast>) {
        podcasts.forEach {
            // A result of 0 means no row has that key, so the full podcast is inserted. Existing
            // rows keep any columns that FullPodcast does not map.
            if (updateFollowedPodcastDetails(it) == 0) saveFullFollowedPodcast(it)
        }
    }

    /**
     * Acts as a toggle. An existing row is deleted and false is returned, while a missing row is
     * inserted and true is returned.
     */
    @Transaction
    suspend fun updateFollowedPodcast(podcast: FollowedPodcast): Boolean {
        val delete = deleteFollowedPodcast(podcast.id) > 0
        if (!delete) saveFollowedPodcast(podcast)
        return !delete
    }

    @Query("UPDATE followed_podcasts SET notif=:isNotification WHERE id = :podcastId")
    suspend fun setFollowedPodcastNotification(podcastId: String, isNotification: Boolean)



    @Insert(entity = BiblePodcast::class, onConflict = OnConflictStrategy.IGNORE)
    suspend fun saveBiblePodcast(task: FullPodcast)

    @Update(entity = BiblePodcast::class)
    suspend fun updateBiblePodcast(task: FullPodcast): Int

    @Update(entity = BiblePodcast::class)
    suspend fun updatePartialBiblePodcast(task: PartialPodcast): Int

    @Query("SELECT * FROM bible_podcasts ORDER BY updated DESC")
    fun getBiblePodcasts(): Flow<List<BiblePodcast>>

    @Transaction
    suspend fun insertOrUpdatePartialBiblePodcasts(podcasts: List<FullPodcast>) {
        podcasts.forEach {
            if (updateBiblePodcast(it) == 0) saveBiblePodcast(it)
        }
    }

    @Query("UPDATE bible_podcasts SET last_seen=updated WHERE id = :podcastId")
    suspend fun updateBiblePodcastLastSeenTimestamp(podcastId: String)

    @Query("UPDATE bible_podcasts SET last_seen=updated WHERE id = :podcastId")
    suspend fun updateBiblePodcastLastSeen(podcastId: String)


    /**
     * Highest id first.
     */
    @Query("SELECT * FROM up_next_queue ORDER BY id DESC")
    fun getUpNextQueue(): Flow<List<UpNextEpisode>>

    /** last-played episode */
    @Query("SELECT * FROM last_podcast_episode LIMIT 1")
    fun getLastPlayedEpisode(): Flow<LastPlayedEpisode?>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertLastPlayedEpisode(lastPlayedEpisode: LastPlayedEpisode)

    @Query("DELETE FROM last_podcast_episode")
    suspend fun clearLastPlayedEpisode(): Int

    /**
     * Clearing before inserting keeps the table at one row even when the new episode's key differs
     * from the stored one. The transaction means observers see only the committed result, never an
     * empty table in between.
     */
    @Transaction
    suspend fun updateLastPlayedEpisode(lastPlayedEpisode: LastPlayedEpisode) {
        clearLastPlayedEpisode()
        insertLastPlayedEpisode(lastPlayedEpisode)
    }



    /** Episodes
     * @see PlayedEpisode */
    @Query("SELECT * FROM played_episodes ORDER BY parent_id")
    fun getPlayedEpisodes(): Flow<List<PlayedEpisode>>

    @Query("SELECT * FROM played_episodes WHERE episode_id = :episodeId")
    fun getPlayedEpisode(episodeId: String): Flow<PlayedEpisode?>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertPlayedEpisode(task: PlayedEpisode)

    @Insert(entity = PlayedEpisode::class, onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertPlayedEpisodePartial(task: PartialPlayedEpisode)

    @Update(entity = PlayedEpisode::class)
    suspend fun updatePlayedEpisode(task: EpisodeFavoriteUpdate): Int

    @Update(entity = PlayedEpisode::class)
    suspend fun updatePlayedEpisodePartial(task: PartialPlayedEpisode): Int

    @Transaction
    suspend fun insertOrUpdatePlayedEpisodePartial(task: PartialPlayedEpisode) {
        // Only PartialPlayedEpisode columns are touched on update. When no row exists, the insert
        // creates one from those columns alone.
        if (updatePlayedEpisodePartial(task) == 0) insertPlayedEpisodePartial(task)
    }

    @Transaction
    suspend fun insertOrUpdatePlayedEpisodeFavorite(task: PlayedEpisode) {
        // An existing row gets only its favorite flag changed, keeping its other played data. A
        // missing row is inserted whole from task.
        val update = EpisodeFavoriteUpdate(task.episodeId, task.isFavorite)
        if (updatePlayedEpisode(update) == 0) insertPlayedEpisode(task)
    }



    @Update(entity = NewsPodcast::class)
    suspend fun updateNewsPodcast(task: FullPodcast): Int

    @Update(entity = NewsPodcast::class)
    suspend fun updatePartialNewsPodcast(task: PartialPodcast): Int

    @Query("SELECT * FROM news_podcasts ORDER BY updated DESC")
    fun getNewsPodcasts(): Flow<List<NewsPodcast>>

    @Insert(entity = NewsPodcast::class, onConflict = OnConflictStrategy.IGNORE)
    suspend fun saveNewsPodcast(task: FullPodcast)

    @Transaction
    suspend fun insertOrUpdatePartialNewsPodcasts(podcasts: List<FullPodcast>) {
        podcasts.forEach {
            // Same update-then-insert pattern as the followed and bible lists, applied to
            // news_podcasts.
            if (updateNewsPodcast(it) == 0) saveNewsPodcast(it)
        }
    }




    /**
     * IS 1 matches only rows whose is_category equals 1, so NULL and 0 are excluded. Favorites
     * sort first (1 before 0), then by ascending position.
     */
    @Query("SELECT * FROM genre_list WHERE is_category IS 1 ORDER BY is_favorite DESC, position ASC")
    fun getCategoryGenres(): Flow<List<Genre>?>

    /**
     * Returns the total number of rows updated across the list. Entries whose key matches no genre
     * are skipped without error.
     */
    @Update(entity = Genre::class)
    suspend fun updateGenres(genres: List<GenreFavoriteUpdate>): Int
}
