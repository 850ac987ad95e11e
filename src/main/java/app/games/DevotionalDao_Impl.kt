/*
 * Stores and reads devotional articles in the Room database. A single insertion adapter turns each
 * article into an INSERT OR REPLACE row, and articles() maps cursor rows back into
 * DevotionalArticle objects. Reads come as a Flow that queries again whenever devotional_article
 * is written, so a batch from insertArticles reaches collectors without a separate refresh.
 */
package app.games

import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import com.belmerix.launcher3.devotionals.DevotionalArticle
import kotlinx.coroutines.flow.Flow

/**
 * Room's implementation of [DevotionalDao] (what room-compiler would generate), written in the
 * form of the other `_Impl` classes of the tree.
 */
class DevotionalDao_Impl(private val db: RoomDatabase) : DevotionalDao {

    /**
     * Built once per DAO and reused for every batch; its statement binds the five columns in the
     * order of the column list in the query.
     */
    private val insertionAdapter = object : EntityInsertionAdapter<DevotionalArticle>(db) {
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `devotional_article` (`uid`,`headline`,`image`,`pubDate`,`link`) VALUES (?,?,?,?,?)"

        override fun bind(statement: SupportSQLiteStatement, entity: DevotionalArticle) {
            statement.bindLong(1, entity.uid.toLong())
            statement.bindString(2, entity.headline)
            val image = entity.image
            // image is the only nullable column here, so a missing image is bound as SQL NULL
            // instead of a string.
            if (image == null) statement.bindNull(3) else statement.bindString(3, image)
            statement.bindString(4, entity.pubDate)
            statement.bindString(5, entity.link)
        }
    }

    override fun articles(): Flow<List<DevotionalArticle>> {
        val statement = RoomSQLiteQuery.acquire("SELECT * FROM devotional_article ORDER BY pubDate DESC", 0)
        // The table array is what invalidates the Flow: any write to devotional_article runs the
        // query again and emits a new list, which is empty when the table holds no rows.
        return CoroutinesRoom.createFlow(db, false, arrayOf("devotional_article")) {
            query(db, statement, false, null).use { cursor ->
                val uid = cursor.getColumnIndexOrThrow("uid")
                val headline = cursor.getColumnIndexOrThrow("headline")
                val image = cursor.getColumnIndexOrThrow("image")
                val pubDate = cursor.getColumnIndexOrThrow("pubDate")
                val link = cursor.getColumnIndexOrThrow("link")
                val result = ArrayList<DevotionalArticle>(cursor.count)
                while (cursor.moveToNext()) {
                    result.add(
                        DevotionalArticle(
                            cursor.getInt(uid),
                            cursor.getString(headline),
                            if (cursor.isNull(image)) null else cursor.getString(image),
                            cursor.getString(pubDate),
                            cursor.getString(link)
                        )
                    )
                }
                result
            }
        }
    }

    override suspend fun insertArticles(articles: List<DevotionalArticle>) {
        // The explicit transaction makes a batch land whole or not at all: if insert throws,
        // setTransactionSuccessful is skipped and endTransaction rolls the batch back.
        CoroutinesRoom.execute(db, true) {
            db.beginTransaction()
            try {
                insertionAdapter.insert(articles)
                db.setTransactionSuccessful()
            } finally {
                db.endTransaction()
            }
        }
    }
}
