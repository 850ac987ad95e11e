/*
 * Keeps one database instance per process for offer rows, stored in cpa_offer.db, and gives the
 * same instance to every caller. From version 1, schema version 2 is reached by rebuilding the
 * table without the bitmap column. From any other version with no migration path, Room recreates
 * the schema and the data is lost. The optional block passed on the first getDatabase call runs on
 * every open of the database; a block passed on a later call is ignored, because the instance
 * already exists.
 */
package com.belmerix.apps.cpa.data

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import app.games.AppLogger
import app.games.CpaOfferDao
import com.belmerix.apps.cpa.model.CpaOffer

@Database(entities = [CpaOffer::class], version = 2, exportSchema = false)
abstract class CpaOfferDatabase : RoomDatabase() {

    abstract fun cpaOfferDao(): CpaOfferDao

    companion object {

        /**
         * Volatile, so a thread that skips the lock still sees a fully built instance.
         */
        @Volatile
        private var instance: CpaOfferDatabase? = null

        @JvmStatic
        fun getDatabase(context: Context, block: ((SupportSQLiteDatabase) -> Unit)? = null): CpaOfferDatabase =
            instance ?: synchronized(this) {
                instance ?: buildDatabase(context, block).also { instance = it }
            }

        private fun buildDatabase(context: Context, block: ((SupportSQLiteDatabase) -> Unit)?) =
            Room
                .databaseBuilder(context.applicationContext, CpaOfferDatabase::class.java, "cpa_offer.db")
                .addCallback(OpenCallback(block))
                .addMigrations(MIGRATION_1_2)
                .fallbackToDestructiveMigration()
                .build()

        private val MIGRATION_1_2 = Migration1To2()

        private class Migration1To2 : Migration(1, 2) {

            // The column list in the new table must match the CpaOffer entity exactly, because
            // Room checks the schema after migrating and fails if they differ.
            override fun migrate(database: SupportSQLiteDatabase) {
                AppLogger.logger.log("migrate: 1 -> 2")
                AppLogger.logger.log("migrate: dropping column, bitmap")
                runCatching {
                    // 1. removing a column, create a copy of table
                    AppLogger.logger.log("migrate: create table, cpaOfferNew")
                    database.execSQL(
                        "CREATE TABLE cpaOfferNew(`id` INTEGER NOT NULL, `appName` TEXT NOT NULL, `appId` TEXT NOT NULL, `appCategory` TEXT NOT NULL, `subCategory` TEXT NOT NULL, `appDescription` TEXT NOT NULL, `link` TEXT NOT NULL, `icon` TEXT NOT NULL, `pixel` TEXT NOT NULL, `ratingAverage` REAL NOT NULL, `order` INTEGER NOT NULL, `rpm` REAL NOT NULL, `target` TEXT NOT NULL, PRIMARY KEY(`appId`));"
                    )

                    // 2. removing a column, data copied from old table to new table, excluded bitmap column
                    AppLogger.logger.log("migrate: copy table, cpaOffer -> cpaOfferNew")
                    // The INSERT maps columns by position, so the SELECT column order must follow
                    // the CREATE order above.
                    database.execSQL(
                        "INSERT INTO cpaOfferNew SELECT `id`, `appName`, `appId`, `appCategory`, `subCategory`, `appDescription`, `link`, `icon`, `pixel`, `ratingAverage`, `order`, `rpm`, `target` FROM cpaOffer; "
                    )

                    // 3. removing a column, drop old table
                    AppLogger.logger.log("migrate: drop table, cpaOffer")
                    database.execSQL("DROP TABLE cpaOffer;")

                    // 4. removing a column, rename new table to old table
                    AppLogger.logger.log("migrate: rename table, cpaOfferNew -> cpaOffer")
                    database.execSQL("ALTER TABLE cpaOfferNew RENAME TO cpaOffer;")

                    // 5. removing a column, create indexes
                    database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_cpaOffer_order` ON `cpaOffer` (`order`)")
                }.onFailure {
                    // A failed step drops the offer table so it holds no partial copy and creates
                    // it again empty; the rows are lost.
                    AppLogger.logger.e(it, "migrate: error, drop table, cpaOffer, " + it.message)
                    database.execSQL("DROP TABLE IF EXISTS cpaOffer")
                    database.execSQL("DROP TABLE IF EXISTS cpaOfferNew")
                    database.execSQL(
                        "CREATE TABLE cpaOffer(`id` INTEGER NOT NULL, `appName` TEXT NOT NULL, `appId` TEXT NOT NULL, `appCategory` TEXT NOT NULL, `subCategory` TEXT NOT NULL, `appDescription` TEXT NOT NULL, `link` TEXT NOT NULL, `icon` TEXT NOT NULL, `pixel` TEXT NOT NULL, `ratingAverage` REAL NOT NULL, `order` INTEGER NOT NULL, `rpm` REAL NOT NULL, `target` TEXT NOT NULL, PRIMARY KEY(`appId`));"
                    )
                    database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_cpaOffer_order` ON `cpaOffer` (`order`)")
                }
                AppLogger.logger.log("migrate: migration complete")
            }

        }

        private class OpenCallback(private val block: ((SupportSQLiteDatabase) -> Unit)?) : RoomDatabase.Callback() {

            /**
             * Called by Room after the database is opened, which follows any migration.
             */
            override fun onOpen(db: SupportSQLiteDatabase) {
                block?.invoke(db)
            }

        }

    }
}
