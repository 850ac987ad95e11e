/*
 * Implements the offers DAO by hand on a RoomDatabase. Inserts go through an
 * EntityInsertionAdapter that binds thirteen columns in a fixed order. getOffers builds LiveData
 * from Room's invalidation tracker, so the query runs again whenever the cpaOffer table changes.
 * The three deletes share one helper that compiles the SQL, binds string arguments and runs the
 * statement inside a transaction.
 */
package app.games

import androidx.lifecycle.LiveData
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import com.belmerix.apps.cpa.model.CpaOffer
import java.util.concurrent.Callable

/**
 * Room's implementation of [CpaOfferDao] (what room-compiler would generate), written in the form
 * of the other `_Impl` classes of the tree.
 */
class CpaOfferDao_Impl(private val db: RoomDatabase) : CpaOfferDao {

    /**
     * INSERT OR REPLACE lets a row with an existing key replace the stored one, matching the
     * interface's REPLACE conflict strategy.
     */
    private val insertionAdapter = object : EntityInsertionAdapter<CpaOffer>(db) {
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `cpaOffer` (`id`,`appName`,`appId`,`appCategory`,`subCategory`,`appDescription`,`link`,`icon`,`pixel`,`ratingAverage`,`order`,`rpm`,`target`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)"

        // Indexes are 1-based and follow the column list of the query above. The string columns
        // all use bindString, which does not accept null.
        override fun bind(statement: SupportSQLiteStatement, entity: CpaOffer) {
            statement.bindLong(1, entity.id.toLong())
            statement.bindString(2, entity.appName)
            statement.bindString(3, entity.appId)
            statement.bindString(4, entity.appCategory)
            statement.bindString(5, entity.subCategory)
            statement.bindString(6, entity.appDescription)
            statement.bindString(7, entity.link)
            statement.bindString(8, entity.icon)
            statement.bindString(9, entity.pixel)
            // Floats are widened to double for SQLite's REAL columns, while id and order go in as
            // long.
            statement.bindDouble(10, entity.ratingAverage.toDouble())
            statement.bindLong(11, entity.order.toLong())
            statement.bindDouble(12, entity.rpm.toDouble())
            statement.bindString(13, entity.target)
        }
    }

    override fun getOffers(limit: Int): LiveData<List<CpaOffer>> {
        // The second argument is the number of bind arguments: one, for the LIMIT.
        val statement = RoomSQLiteQuery.acquire("SELECT * FROM cpaOffer ORDER BY `order` LIMIT ?", 1)
        statement.bindLong(1, limit.toLong())
        // false means the query runs outside a transaction. While the LiveData is observed, the
        // Callable runs again after each change to cpaOffer.
        return db.invalidationTracker.createLiveData(arrayOf("cpaOffer"), false, Callable {
            // use closes the cursor once the rows are read. Columns are looked up by name, so a
            // missing column throws instead of reading the wrong one.
            query(db, statement, false, null).use { c ->
                val result = ArrayList<CpaOffer>(c.count)
                while (c.moveToNext()) {
                    result.add(
                        CpaOffer(
                            c.getInt(c.getColumnIndexOrThrow("id")),
                            c.getString(c.getColumnIndexOrThrow("appName")),
                            c.getString(c.getColumnIndexOrThrow("appId")),
                            c.getString(c.getColumnIndexOrThrow("appCategory")),
                            c.getString(c.getColumnIndexOrThrow("subCategory")),
                            c.getString(c.getColumnIndexOrThrow("appDescription")),
                            c.getString(c.getColumnIndexOrThrow("link")),
                            c.getString(c.getColumnIndexOrThrow("icon")),
                            c.getString(c.getColumnIndexOrThrow("pixel")),
                            c.getFloat(c.getColumnIndexOrThrow("ratingAverage")),
                            c.getInt(c.getColumnIndexOrThrow("order")),
                            c.getFloat(c.getColumnIndexOrThrow("rpm")),
                            c.getString(c.getColumnIndexOrThrow("target"))
                        )
                    )
                }
                result
            }
        })
    }

    override fun insertOffers(offers: List<CpaOffer>): List<Long> {
        // A blocking write that refuses to run inside a suspending transaction. The transaction
        // makes the whole list land, or none of it.
        db.assertNotSuspendingTransaction()
        db.beginTransaction()
        try {
            // Returns one row id per offer, in list order.
            val ids = insertionAdapter.insertAndReturnIdsList(offers)
            db.setTransactionSuccessful()
            return ids
        } finally {
            // If setTransactionSuccessful was never reached, for example because binding threw,
            // endTransaction rolls the insert back.
            db.endTransaction()
        }
    }

    override fun deleteOffer(packageName: String) {
        execute("DELETE FROM cpaOffer WHERE appId = ?", listOf(packageName))
    }

    override fun deleteOffers(packages: List<String>) {
        // One placeholder per package, so three packages give "?,?,?" and the IN list matches the
        // bound arguments.
        val marks = packages.joinToString(",") { "?" }
        execute("DELETE FROM cpaOffer WHERE appId IN ($marks)", packages)
    }

    override fun clearAppOffers() {
        execute("DELETE FROM cpaOffer", emptyList())
    }

    private fun execute(sql: String, args: List<String>) {
        db.assertNotSuspendingTransaction()
        val statement = db.compileStatement(sql)
        // Arguments bind as strings from index 1, in list order; clearAppOffers passes none.
        args.forEachIndexed { i, arg -> statement.bindString(i + 1, arg) }
        db.beginTransaction()
        try {
            statement.executeUpdateDelete()
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }
}
