/*
 * Provides one shared Room database of DevotionalArticle rows. It is built lazily from the
 * application context on first request and reached through devotionalDao.
 */
package com.belmerix.launcher3.devotionals

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import app.games.DevotionalDao

@Database(entities = [DevotionalArticle::class], version = 1, exportSchema = true)
abstract class DevotionalDatabase : RoomDatabase() {

    abstract fun devotionalDao(): DevotionalDao

    companion object {
        @Volatile private var instance : DevotionalDatabase? = null

        private fun buildDatabase(context: Context) =
            Room.databaseBuilder(context.applicationContext, DevotionalDatabase::class.java, "devotional_database").build()

        fun getDatabase(context: Context): DevotionalDatabase {
            // Double-checked locking: the second null test inside the lock stops two threads that
            // both saw null from each building an instance.
            return instance ?: synchronized(this) {
                instance ?: buildDatabase(context).also { instance = it }
            }
        }
    }
}
