/*
 * Room database of Game rows in the file "games_database", exposing its DAO through one
 * process-wide instance.
 */
package com.belmerix.launcher3.games

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import app.games.GameDao

/** The games that were opened, with when (the favorites/recents list). */
@Database(entities = [Game::class], version = 1, exportSchema = false)
abstract class GamesDatabase : RoomDatabase() {

    abstract fun gameDao(): GameDao

    companion object {
        @Volatile private var instance: GamesDatabase? = null

        @JvmStatic
        fun getDatabase(context: Context): GamesDatabase {
            // Double-checked singleton: the volatile field plus the second check under the lock
            // give every caller the same instance. Passing the application context keeps the
            // database from holding an activity.
            return instance ?: synchronized(this) {
                instance ?: Room.databaseBuilder(context.applicationContext, GamesDatabase::class.java, "games_database")
                    .build().also { instance = it }
            }
        }
    }
}
