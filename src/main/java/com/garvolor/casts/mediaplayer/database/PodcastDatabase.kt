/*
 * Defines the app's Room database of seven entity tables at schema version 12 and hands out one
 * shared instance through getDatabase. The first call builds it. A new database file is seeded
 * from the bundled asset, and an older file is upgraded through a chain of step migrations from
 * version 6 to 12. A version with no migration path is rebuilt destructively. Each migration runs
 * its SQL inside runCatching, so an SQL error is logged with its step name and is not thrown to
 * Room. Callers reach the tables through podcastDao.
 */
package com.garvolor.casts.mediaplayer.database

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import app.games.AppLogger
import app.games.BiblePodcast
import app.games.FollowedPodcast
import app.games.Genre
import app.games.GenreSource
import app.games.LastPlayedEpisode
import app.games.NewsPodcast
import app.games.PlayedEpisode
import app.games.UpNextEpisode

@Database(
    entities = [
        FollowedPodcast::class,
        NewsPodcast::class,
        LastPlayedEpisode::class,
        UpNextEpisode::class,
        Genre::class,
        BiblePodcast::class,
        PlayedEpisode::class
    ], exportSchema = true, version = 12
)
abstract class PodcastDatabase : RoomDatabase() {

    abstract fun podcastDao(): PodcastDao

    companion object {
        /**
         * Volatile so that a thread reading INSTANCE outside the lock sees an instance published
         * by another thread.
         */
        @Volatile
        private var INSTANCE: PodcastDatabase? = null
        fun getDatabase(context: Context): PodcastDatabase {
            // Double-checked locking: once the database is built, the fast path skips the lock,
            // and the second check inside synchronized stops two concurrent first callers from
            // each building a database.
            return INSTANCE ?: synchronized(this) {
                // applicationContext keeps the singleton from holding the caller's context.
                // Migrations must chain without gaps, because Room applies them in order; for
                // example, a v8 file runs 8→9, 9→10, 10→11 and 11→12.
                val instance = INSTANCE ?: Room.databaseBuilder(
                    context.applicationContext, PodcastDatabase::class.java, "podcast_database"
                ).addMigrations(
                    migration6To7,
                    migration7To8,
                    migration8To9,
                    migration9To10,
                    migration10To11,
                    migration11To12
                ).createFromAsset("podcast_database.db").fallbackToDestructiveMigration().build()
                INSTANCE = instance
                instance
            }
        }

        private val migration6To7 = object : Migration(6, 7) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // A failure is only logged and migrate still returns normally; the same pattern is
                // used in every step below.
                runCatching {
                    database.execSQL("CREATE TABLE IF NOT EXISTS `news_podcasts` (`id` TEXT NOT NULL, `title` TEXT NOT NULL, `subtitle` TEXT, `feed` TEXT NOT NULL, `icon_uri` TEXT, `album_art_uri` TEXT, `updated` TEXT, `last_seen` TEXT DEFAULT '0', PRIMARY KEY(`id`))")
                }.onFailure {
                    AppLogger.instance.warn("migrate: error migrating database from v6 to v7. %s", it.message)
                }
            }
        }

        private val migration7To8 = object : Migration(7, 8) {
            override fun migrate(database: SupportSQLiteDatabase) {
                runCatching {
                    database.execSQL("CREATE TABLE IF NOT EXISTS `up_next_queue` (`id` INTEGER NOT NULL, `episode_id` TEXT NOT NULL, `title` TEXT, `subtitle` TEXT, `description` TEXT, `iconuri` TEXT, " + "`album_art_uri` TEXT, `feed` TEXT NOT NULL, `pos` INTEGER, `updated` TEXT, `last_seen` TEXT, PRIMARY KEY(`id`))")
                    database.execSQL("CREATE TABLE IF NOT EXISTS `genre_list` (`genre_name` TEXT NOT NULL, `is_favorite` INTEGER DEFAULT 0, `position` " + "INTEGER NOT NULL, PRIMARY KEY(`genre_name`))")
                    // SQLite's ALTER TABLE cannot add NOT NULL to an existing column, so the table
                    // is rebuilt: create a copy with the new schema, copy the rows, drop the old
                    // table and rename the copy.
                    database.execSQL("CREATE TABLE IF NOT EXISTS followed_podcasts_new (`id` TEXT NOT NULL, `title` TEXT NOT NULL, `subtitle` TEXT, `feed` TEXT NOT NULL, " + "`icon_uri` TEXT NOT NULL, `album_art_uri` TEXT, `updated` TEXT, `last_seen` TEXT, `followed_date` INTEGER, `notif` INTEGER, PRIMARY KEY(id))")
                    // icon_uri is NOT NULL in the new table, so a source row with a null icon_uri
                    // is copied with an empty string instead.
                    database.execSQL("INSERT INTO followed_podcasts_new (`id`, `title`, `subtitle`, `feed`, `icon_uri`, `album_art_uri`, `updated`, " + "`last_seen`, `followed_date`, `notif`) SELECT `id`, `title`, `subtitle`, `feed`, COALESCE(`icon_uri`, ''), `album_art_uri`, `updated`, `last_seen`, `followed_date`, `notif` FROM `followed_podcasts`")
                    // The drop must come before the rename, since the name followed_podcasts has
                    // to be free for the rename.
                    database.execSQL("DROP TABLE followed_podcasts")
                    database.execSQL("ALTER TABLE followed_podcasts_new RENAME TO followed_podcasts")
                }.onFailure {
                    AppLogger.instance.warn("migrate: error migrating database from v7 to v8. %s", it.message)
                }
            }
        }

        private val migration8To9 = object : Migration(8, 9) {
            override fun migrate(database: SupportSQLiteDatabase) {
                runCatching {
                    // Adds the Bible table and new nullable columns, so existing rows in
                    // followed_podcasts and news_podcasts get null in each added column.
                    database.execSQL("CREATE TABLE IF NOT EXISTS `bible_podcasts` (`id` TEXT NOT NULL, `title` TEXT NOT NULL, `subtitle` TEXT, `feed` TEXT NOT NULL, " + "`icon_uri` TEXT, `album_art_uri` TEXT, `updated` TEXT, `last_seen` TEXT DEFAULT '0', `description` TEXT, PRIMARY KEY(`id`))")
                    database.execSQL("ALTER TABLE `followed_podcasts` ADD COLUMN `description` TEXT")
                    database.execSQL("ALTER TABLE `followed_podcasts` ADD COLUMN `primary_genre` TEXT")
                    database.execSQL("ALTER TABLE `news_podcasts` ADD COLUMN `description` TEXT")
                }.onFailure {
                    AppLogger.instance.warn("migrate: error migrating database from v8 to v9. %s", it.message)
                }
            }
        }

        private val migration9To10 = object : Migration(9, 10) {
            override fun migrate(database: SupportSQLiteDatabase) {
                runCatching {
                    //Reset table
                    database.execSQL("DELETE FROM `genre_list`")
                    // SQLite only allows adding a NOT NULL column when a default is given; the
                    // table is empty at this point because of the delete above.
                    database.execSQL("ALTER TABLE `genre_list` ADD COLUMN `is_category` INTEGER NOT NULL DEFAULT 0")
                    database.execSQL("ALTER TABLE `genre_list` ADD COLUMN `drawable_res` TEXT")
                    // Reseeds the table from GenreSource. CONFLICT_REPLACE on the genre_name key
                    // means that a name repeated in the source keeps its last entry and does not
                    // fail the step.
                    for (genre in GenreSource.genres()) {
                        // The capacity of 5 matches the five columns put below.
                        database.insert("genre_list", SQLiteDatabase.CONFLICT_REPLACE, ContentValues(5).apply {
                            put("genre_name", genre.name)
                            put("is_favorite", genre.isFavorite)
                            put("position", genre.position)
                            put("is_category", genre.isCategory)
                            put("drawable_res", genre.drawableRes)
                        })
                    }

                    //followedPodcasts Table
                    database.execSQL("ALTER TABLE `followed_podcasts` ADD COLUMN `category`  TEXT")
                }.onFailure {
                    AppLogger.instance.warn("migrate: error migrating database from v9 to v10. %s", it.message)
                }
            }
        }

        private val migration10To11 = object : Migration(10, 11) {
            override fun migrate(database: SupportSQLiteDatabase) {
                runCatching {
                    // Creates the played-episodes table introduced at v11.
                    database.execSQL("CREATE TABLE IF NOT EXISTS `played_episodes` (`episode_id` TEXT NOT NULL, `media_uri` TEXT NOT NULL, `pos` INTEGER NOT NULL DEFAULT 0, `is_favorite` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`episode_id`))")
                }.onFailure {
                    AppLogger.instance.warn("migrate: error migrating database from v10 to v11. %s", it.message)
                }
            }
        }

        private val migration11To12 = object : Migration(11, 12) {
            override fun migrate(database: SupportSQLiteDatabase) {
                runCatching {
                    // A database without played_episodes gets the table with parent_id already
                    // included. The ALTER adds parent_id to a table left by the v10→v11 step. Both
                    // statements share one runCatching, so the first error ends the step and is
                    // logged.
                    database.execSQL("CREATE TABLE IF NOT EXISTS `played_episodes` (`episode_id` TEXT NOT NULL, `media_uri` TEXT NOT NULL, `pos` INTEGER NOT NULL DEFAULT 0, `is_favorite` INTEGER NOT NULL DEFAULT 0, `parent_id` TEXT, PRIMARY KEY(`episode_id`))")
                    database.execSQL("ALTER TABLE `played_episodes` ADD COLUMN `parent_id` TEXT")
                }.onFailure {
                    AppLogger.instance.warn("migrate: error migrating database from v11 to v12. %s", it.message)
                }
            }
        }
    }
}
