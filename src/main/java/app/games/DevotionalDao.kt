package app.games

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.belmerix.launcher3.devotionals.DevotionalArticle
import kotlinx.coroutines.flow.Flow

/**
 * Room DAO of the devotional_article table ([com.belmerix.launcher3.devotionals.DevotionalDatabase]):
 * the stored articles, newest first, and the insert of a fetched batch (an article with a stored
 * uid replaces it).
 */
@Dao
interface DevotionalDao {
    /**
     * Room emits the list again whenever devotional_article changes. pubDate is ordered as text.
     */
    @Query("SELECT * FROM devotional_article ORDER BY pubDate DESC")
    fun articles(): Flow<List<DevotionalArticle>>

    /**
     * An article whose uid is already stored overwrites that row instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertArticles(articles: List<DevotionalArticle>)
}
